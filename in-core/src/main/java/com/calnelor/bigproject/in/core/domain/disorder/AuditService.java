/*
 * Declares automatic audit of one sales bill against a list of invoice main entities, with the
 * outcome returned as a String.
 */
package com.calnelor.bigproject.in.core.domain.disorder;

import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;

import java.util.List;

public interface AuditService {


    String autoAudit(SalesbillEntity salesbillEntity, List<InvoiceMainEntity> invoiceMainEntityList);
}
