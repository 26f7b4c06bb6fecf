/*
 * Declares writes on InvoiceMainEntity records plus message sending; inserts return a Long and
 * updates an Integer, each taking typed entities or raw JSONObject data.
 */
package com.calnelor.bigproject.in.core.expand;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;

import java.util.List;

public interface InvoiceMainExpandService {
    /**
     * Both arguments are strings here, whereas updateInvoiceMain takes a Long id.
     */
    public Integer updateIdentifyStatus(String invoiceMainId,String identifyStatus ) ;

    public Long insertInvoiceMainData(InvoiceMainEntity invoiceMainData);

    public Long insertInvoiceMainData(JSONObject invoiceMainData);

    public Integer updateInvoiceMain(Long invoiceMainId, JSONObject invoiceMainData);

    /**
     * The sendMesg overloads differ only in payload: a typed message string, an entity list, or
     * one entity.
     */
    public void sendMesg(String type, String message);
    public void sendMesg(List<InvoiceMainEntity> list);

    public void sendMesg(InvoiceMainEntity entity);
}
