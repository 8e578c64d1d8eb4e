package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * A grant of a resource to an operator; dataStatus '1' is active, '0' deleted.
 */
@Data
@Entity
public class ResourceGrant {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long grantId;

    private String resourceId;
    private String grantOpId;
    /**
     * Rows left at '0' are skipped by lookups and deletes, so deleting twice counts once.
     */
    private String dataStatus;
}
