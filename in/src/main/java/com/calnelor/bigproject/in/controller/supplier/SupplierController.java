/*
 * Serves the supplier API by handing each endpoint to a process bean. Bank lookups go to
 * BanksProcess and central-user lookups go to SupplierProcess. Each returns the response its
 * process builds from the identifier number in the request.
 */
package com.calnelor.bigproject.in.controller.supplier;

import com.calnelor.bigproject.in.client.annotation.ApiV1In;
import com.calnelor.bigproject.in.client.api.SupplierApi;
import com.calnelor.bigproject.in.client.model.GetBanksRequest;
import com.calnelor.bigproject.in.client.model.GetCentralUserRequest;
import com.calnelor.bigproject.in.controller.supplier.process.BanksProcess;
import com.calnelor.bigproject.in.controller.supplier.process.SupplierProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1In
public class SupplierController implements SupplierApi {

    @Autowired
    private SupplierProcess supplierProcess;

    @Autowired
    private BanksProcess banksProcess;

    @Override
    public CommonResponse getBanks(@RequestBody GetBanksRequest request) {
        return banksProcess.execute(request);
    }

    @Override
    public CommonResponse getCentralUser(@RequestBody GetCentralUserRequest request) {
        // Central-user lookups are handled by SupplierProcess; no process class is named after
        // central users.
        return supplierProcess.execute(request);
    }

}
