/*
 * Builds the request object used to lock and unlock sales bills with CP. packageLockCPRequest
 * turns a string map into a CPLockRequestDto holding a single ITJSD row. The row is filled from
 * the map keys salesbillType, salesbillNo, ztype, lockFlag and uname, so a missing key leaves the
 * matching field null. It is also stamped with the current date and time split into separate
 * fields. The other interface methods carry @LogApi settings naming CP as the receiver.
 */
package com.calnelor.bigproject.in.core.expand.impl;

import com.google.api.client.util.Lists;
import com.calnelor.bigproject.in.core.expand.LockCPExpandService;
import com.calnelor.bigproject.in.core.expand.dto.CPLockRequestDto;
import com.calnelor.bigproject.in.core.expand.dto.ITJSD;
import com.calnelor.bigproject.in.core.util.ConvertUtils;
import com.calnelor.elephant.basecommon.annotation.LogApi;
import com.calnelor.elephant.basecommon.enums.log.ReceiverEnum;
import com.calnelor.elephant.basecommon.enums.log.SenderEnum;
import com.calnelor.elephant.basecommon.enums.log.SystemTypeEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * CP锁单
 */
@Service
public class LockCPExpandServiceImpl implements LockCPExpandService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Value(value = "${xforce.jc.jcUrl:}")
    private String jcUrl;


    @Override
    @LogApi(methodCode = "lockCPSalesbillNo", methodDescription = "CP锁单&解锁", systemType =  SystemTypeEnum.PURCHASER,
            isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.CP)
    public String lockCPSalesbillNo(CPLockRequestDto cpLockRequestDto) {
        return null;
    }

    @Override
    @LogApi(methodCode = "checkCancelDisOrderCPRequest", methodDescription = "CP取消匹配请求", systemType =  SystemTypeEnum.PURCHASER,
            isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.CP)
    public String checkCancelDisOrderCPRequest(CPLockRequestDto cpLockRequestDto) {
        return null;
    }

    @Override
    public String unLockCPRequest(CPLockRequestDto cpLockRequestDto) {
        return null;
    }

    @Override
    public String lockCPRequest(CPLockRequestDto cpLockRequestDto) {
        return null;
    }

    @Override
    public CPLockRequestDto packageLockCPRequest(Map<String, String> map) {

        CPLockRequestDto cpLockRequestDto = new CPLockRequestDto();

        List<ITJSD> IT_JSD = Lists.newArrayList();
        ITJSD itjsd = new ITJSD();
        // A new formatter is created on each call, so no formatter state is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // The formatted text is always 14 digits. Its first 8 characters (yyyyMMdd) become UDATE
        // and its last 6 (HHmmss) become UTIME; for example, 09:05:03 gives UTIME "090503".
        String str = formatter.format(new Date());
        String salesbillType = map.get("salesbillType");
        itjsd.setZJSDH(map.get("salesbillNo"));
        itjsd.setZTYPE(map.get("ztype"));
        // AP方案结算时ZJSLX传空，其他类型传原结算单类型
        itjsd.setZJSLX(ConvertUtils.whetherAPSettlement(salesbillType) ? "" : salesbillType);
        itjsd.setZLOCK(map.get("lockFlag"));
        itjsd.setUDATE(str.substring(0, 8));
        itjsd.setUTIME(str.substring(8, 14));
        itjsd.setUNAME(map.get("uname"));
        // 返回字段
        itjsd.setRTYPE("");
        itjsd.setRMSG("");
        // IT_JSD always holds exactly this one row.
        IT_JSD.add(itjsd);
        cpLockRequestDto.setIT_JSD(IT_JSD);
        return cpLockRequestDto;
    }
}
