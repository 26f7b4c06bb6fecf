package com.calnelor.bigproject.in.core.repository.model;

import com.alibaba.fastjson.JSON;
import com.calnelor.elephant.basecommon.annotation.Description;
import java.util.Date;

/**
 * Common parent of the entity rows. It carries the system fields that the storage engine adds to
 * every row and that the code reads from the beans: the id, the create and update times (epoch
 * millis in the store) and the name of the last updater.
 */
public class BaseEntity {

  @Description("主键")
  private Long id;
  @Description("创建时间")
  private Date createTime;
  @Description("更新时间")
  private Date updateTime;
  @Description("更新人名称")
  private String updateUserName;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public Date getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(Date updateTime) {
    this.updateTime = updateTime;
  }

  public String getUpdateUserName() {
    return updateUserName;
  }

  public void setUpdateUserName(String updateUserName) {
    this.updateUserName = updateUserName;
  }

  /**
   * Entities are logged with their property values.
   */
  @Override
  public String toString() {
    return getClass().getSimpleName() + JSON.toJSONString(this);
  }
}
