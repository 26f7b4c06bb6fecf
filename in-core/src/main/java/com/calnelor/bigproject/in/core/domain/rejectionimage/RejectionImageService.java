/*
 * Declares creation of a rejection-image record and returns the Long result of the insert.
 */
package com.calnelor.bigproject.in.core.domain.rejectionimage;

import com.calnelor.bigproject.in.core.repository.model.RejectionImageEntity;

public interface RejectionImageService {

	Long insertInvoiceMainData(RejectionImageEntity preInvoiceMainEntity);

}
