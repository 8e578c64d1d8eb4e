package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * A node of the group tree; upGroupId names its parent. The table avoids the reserved word group.
 */
@Data
@Entity
@Table(name = "terminal_group")
public class Group {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long groupId;

    /**
     * Null on a root node; a child holds its parent's groupId, so counting by upGroupId counts
     * direct children.
     */
    private Long upGroupId;
    private String groupName;
}
