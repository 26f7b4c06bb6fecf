/*
 * Exposes the bill endpoints declared by BillApi, passing each request unchanged to its process
 * bean's execute and returning that CommonResponse as is. The controller holds no state of its own
 * beyond the injected process beans, so any validation, logging and error handling happens inside
 * those processes.
 */
package com.calnelor.bigproject.in.controller.bill;

import com.calnelor.bigproject.in.client.annotation.ApiV1In;
import com.calnelor.bigproject.in.client.api.BillApi;
import com.calnelor.bigproject.in.client.model.ExportBillDataRequest;
import com.calnelor.bigproject.in.client.model.ExportSalesBillDataRequest;
import com.calnelor.bigproject.in.client.model.ExportSalesBillPdfRequest;
import com.calnelor.bigproject.in.client.model.GetBillDetailsRequest;
import com.calnelor.bigproject.in.client.model.GetBillMatchingAmountRequest;
import com.calnelor.bigproject.in.client.model.GetMatchBillReportRequest;
import com.calnelor.bigproject.in.client.model.SalesBillDataToOrgIdRequest;
import com.calnelor.bigproject.in.controller.bill.process.ExportBillDataProcess;
import com.calnelor.bigproject.in.controller.bill.process.ExportSalesBillDataProcess;
import com.calnelor.bigproject.in.controller.bill.process.ExportSalesBillPdfProcess;
import com.calnelor.bigproject.in.controller.bill.process.GetBillDetailsProcess;
import com.calnelor.bigproject.in.controller.bill.process.GetBillMatchingAmountProcess;
import com.calnelor.bigproject.in.controller.bill.process.GetMatchBillProcess;
import com.calnelor.bigproject.in.controller.bill.process.GetMatchStatusProcess;
import com.calnelor.bigproject.in.controller.bill.process.GetSabillTypeProcess;
import com.calnelor.bigproject.in.controller.bill.process.SalesBillDataToOrgIdProcess;
import com.calnelor.elephant.basecommon.process.request.BaseRequest;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1In
public class BillController implements BillApi {

  @Autowired
  private GetBillMatchingAmountProcess billMatchingAmountProcess;

  @Autowired
  private GetBillDetailsProcess getBillDetailsProcess;

  @Autowired
  private ExportBillDataProcess exportBillDataProcess;

  @Autowired
  private ExportSalesBillDataProcess exportSalesBillDataProcess;

  @Autowired
  private SalesBillDataToOrgIdProcess salesBillDataToOrgIdProcess;

  @Autowired
  private ExportSalesBillPdfProcess exportSalesBillPdfProcess;

  @Autowired
  private GetMatchStatusProcess getMatchStatusProcess;

  @Autowired
  private GetSabillTypeProcess getSabillTypeProcess;

  @Autowired
  private GetMatchBillProcess getMatchBillProcess;

  @Override
  public CommonResponse getMatchStatus(@RequestBody List<GetBillDetailsRequest> request) {
    // Takes a list of detail requests in one call, unlike getBillDetails, which takes a single
    // one.
    return getMatchStatusProcess.execute(request);
  }

  @Override
  public CommonResponse exportBillData(@RequestBody ExportBillDataRequest request) {

    // ExportBillDataProcess only checks the row count for full exports and queues the request, so
    // this returns before any file exists; the file itself is produced by whatever consumes the
    // queue.
    return exportBillDataProcess.execute(request);
  }

  @Override
  public CommonResponse exportSalesBillData(@RequestBody ExportSalesBillDataRequest request) {

    // Works like exportBillData but sends to the sales bill queue; full exports over 50,000 rows
    // are refused before queuing.
    return exportSalesBillDataProcess.execute(request);
  }

  @Override
  public CommonResponse exportSalesBillPdf(@RequestBody ExportSalesBillPdfRequest request){


    return exportSalesBillPdfProcess.execute(request);
  }

  @Override
  public CommonResponse getBillDetails(@RequestBody GetBillDetailsRequest request){


    // GetBillDetailsProcess rejects a blank salesbillNo and returns an empty object, still marked
    // successful, when no sales bill matches.
    return getBillDetailsProcess.execute(request);
  }

  @Override
  public CommonResponse getBillMatchingAmount(@RequestBody GetBillMatchingAmountRequest request){


    return billMatchingAmountProcess.execute(request);
  }

  @Override
  public CommonResponse salesBillDataToOrgId(@RequestBody SalesBillDataToOrgIdRequest request){


    return salesBillDataToOrgIdProcess.execute(request);
  }

  @Override
  public CommonResponse getSabillType(@Valid BaseRequest request) {
    // This is the only method here that marks its parameter @Valid and has no @RequestBody, and it
    // accepts a plain BaseRequest.
    return getSabillTypeProcess.execute(request);
  }

  @Override
  public CommonResponse getMatchBillReport(@RequestBody GetMatchBillReportRequest request) {
    // GetMatchBillProcess requires a reportMonth and a logged-in user; a missing user surfaces as
    // a thrown ValidationException, not as a failed response.
    return getMatchBillProcess.execute(request);
  }
}
