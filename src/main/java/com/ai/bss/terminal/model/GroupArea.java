package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * A node of the group-area tree; upGroupId names its parent.
 */
@Data
@Entity
public class GroupArea {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long groupId;

    /**
     * Null on a root; a child holds its parent's groupId, as in Group.
     */
    private Long upGroupId;
    private String groupName;
}
