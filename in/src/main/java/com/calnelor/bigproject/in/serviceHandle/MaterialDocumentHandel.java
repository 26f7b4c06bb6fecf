/*
 * Validates create and update commands for material document records before passing them to the
 * inherited DefaultEntityServiceHandler methods. Each command body is converted to a
 * MaterialDocumentEntity and checked for a number, tax code and description, for the tax code
 * length through ValidatorUtil.inLength with 19, and for material number uniqueness through
 * MaterialDocumentService. A failed check returns Either.left with a message, and the superclass
 * is not called.
 */
package com.calnelor.bigproject.in.serviceHandle;

import com.calnelor.bigproject.in.core.domain.MaterialDocument.MaterialDocumentService;
import com.calnelor.bigproject.in.core.repository.model.MaterialDocumentEntity;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.sdk.command.SingleCreateCmd;
import com.calnelor.ultraman.oqsengine.sdk.command.SingleUpdateCmd;
import com.calnelor.ultraman.oqsengine.sdk.handler.DefaultEntityServiceHandler;
import com.calnelor.xplat.galaxy.framework.dispatcher.anno.QueryHandler;

import io.vavr.control.Either;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MaterialDocumentHandel extends DefaultEntityServiceHandler {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MaterialDocumentService materialDocumentService;

    /**
     * Only commands whose metadata code equals materialDocument are routed to this handler.
     */
    @QueryHandler(condition = "msg.getMetaData().get('code').equals('materialDocument')")
    @Override
    public Either<String, Long> singleCreate(SingleCreateCmd cmd){
        Map<String,Object> params = cmd.getBody();
        MaterialDocumentEntity entity = (MaterialDocumentEntity) BeanUtils.convertObject(params,MaterialDocumentEntity.class);
        // A null conversion result or any blank required field fails before the lookup, so the
        // service is queried only for complete input.
        if(entity==null|| ValidatorUtil.isEmpty(entity.getMaterialDocumentNumber())
            || ValidatorUtil.isEmpty(entity.getMaterialDocumentTaxCode())
            || ValidatorUtil.isEmpty(entity.getMaterialDocumentDescription())){
            return Either.left("必填字段为空，请检查");
        }
        if(!ValidatorUtil.inLength(entity.getMaterialDocumentTaxCode(),19)){
            return Either.left("税编位数有误，请检查");
        }
        // Any stored record with the same number blocks creation, and a null result means the
        // number is free.
        MaterialDocumentEntity materialDocumentLoad = materialDocumentService.selectMaterialDocumentByNumber(entity.getMaterialDocumentNumber());
        if(materialDocumentLoad!=null){
            return Either.left("物料号已存在，无法创建");
        }
        // The superclass performs the create, and its result is returned unchanged.
        return super.singleCreate(cmd);
    }

    @QueryHandler(condition = "msg.getMetaData().get('code').equals('materialDocument')")
    @Override
    public Either<String, Integer> singleUpdate(SingleUpdateCmd cmd){

        Map<String,Object> params = cmd.getBody();
        MaterialDocumentEntity entity = (MaterialDocumentEntity) BeanUtils.convertObject(params,MaterialDocumentEntity.class);
        if(entity==null){
            return Either.left("参数错误");
        }
        if(ValidatorUtil.isEmpty(entity.getMaterialDocumentNumber())
                || ValidatorUtil.isEmpty(entity.getMaterialDocumentTaxCode())
                || ValidatorUtil.isEmpty(entity.getMaterialDocumentDescription())){
            return Either.left("必填字段为空，请检查");
        }
        // Loads the stored record by command id so that its number can be compared with the
        // incoming one.
        MaterialDocumentEntity materialDocumentLoad = materialDocumentService.selectMaterialDocumentById(cmd.getId());
        // Uniqueness is checked only when the number changes; otherwise the lookup would find the
        // record being updated and reject an unchanged number. When no record exists for the id,
        // this check is skipped.
        if(entity!=null
                && materialDocumentLoad!=null
                && ValidatorUtil.isNotEmpty(materialDocumentLoad.getMaterialDocumentNumber())
                && ValidatorUtil.isNotEmpty(entity.getMaterialDocumentNumber())
                && !materialDocumentLoad.getMaterialDocumentNumber().equals(entity.getMaterialDocumentNumber()) ){
            MaterialDocumentEntity materialDocumentTemp = materialDocumentService.selectMaterialDocumentByNumber(entity.getMaterialDocumentNumber());
            if (materialDocumentTemp != null) {
                return Either.left("物料号已存在，请检查");
            }
        }

        // Because this runs after the uniqueness check, a number conflict is reported instead of a
        // tax code length error when both apply.
        if(entity!=null
                && ValidatorUtil.isNotEmpty(entity.getMaterialDocumentTaxCode())
                && !ValidatorUtil.inLength(entity.getMaterialDocumentTaxCode(),19)){
            return Either.left("税编位数有误，请检查");
        }
        // The superclass performs the update, and its Integer result is passed through.
        return super.singleUpdate(cmd);
    }

}
