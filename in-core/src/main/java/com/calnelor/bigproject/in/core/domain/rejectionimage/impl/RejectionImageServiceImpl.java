/*
 * Creates rejection-image records by resolving the entity class with the code rejectionImage and
 * passing the entity, converted to JSON by BeanUtils, to create.
 */
package com.calnelor.bigproject.in.core.domain.rejectionimage.impl;

import com.calnelor.bigproject.in.core.domain.rejectionimage.RejectionImageService;
import com.calnelor.bigproject.in.core.repository.model.RejectionImageEntity;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RejectionImageServiceImpl implements RejectionImageService {

    @Autowired
    private PlainEntityServiceWrapper entityService;

	private IEntityClass getEntityClass() {
		IEntityClass optionalEntityClass = entityService.loadByCode("rejectionImage");
		return optionalEntityClass;
	}

	@Override
	public Long insertInvoiceMainData(RejectionImageEntity rejectionImageEntity) {
    	// Despite the method name, the record goes to the rejectionImage entity class, and the
    	// Long result of create is returned as is.
    	Long either = entityService.create(getEntityClass(), BeanUtils.convertJSON(rejectionImageEntity));
    	return either;
	}

	}
