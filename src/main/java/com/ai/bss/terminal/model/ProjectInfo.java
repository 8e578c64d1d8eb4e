/*
 * JPA entity holding one project's name, description texts and status under a database-generated
 * id.
 */
package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * A project's name, introduction, remarks and status.
 */
@Data
@Entity
public class ProjectInfo {

    /**
     * Set by the identity column on the first save; the update queries in the tests address rows
     * by it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long projectId;

    private String projectName;
    private String projectIntroduction;
    private String remarks;
    /**
     * Stored as free text; the tests write values such as "2".
     */
    private String projectStatus;
}
