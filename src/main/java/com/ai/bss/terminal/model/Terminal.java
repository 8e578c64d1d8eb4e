/*
 * JPA entity for one terminal, holding its identifiers, network numbers, ownership, state fields
 * and creation data under a caller-chosen key.
 */
package com.ai.bss.terminal.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

/**
 * A managed IoT terminal; its resourceId is set by the caller.
 */
@Data
@Entity
public class Terminal {

    /**
     * No generator annotation, so the id must be set before the entity is persisted.
     */
    @Id
    private String resourceId;

    private String resourceName;
    private String resourceSecret;
    private String terminalSN;
    /**
     * The tests save live terminals with "1" and mark them removed with "0".
     */
    private String dataStatus;
    private String imei;
    private String iccid;
    private String imsi;
    private String msisdn;
    private String regionId;
    private String remarks;
    private String ip;
    private String port;
    private Long iotAppTypeId;
    private Long specId;
    private Long customerId;
    private Long positionId;
    private Long resourceState;
    private Long mgmtState;
    private Long createOpId;
    private Long createOrgId;
    /**
     * The count tests store fixed days here and compare against them with before and after bounds.
     */
    private Date createDate;
}
