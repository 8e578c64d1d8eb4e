/*
 * Spring Data JPA repository for ResourceGrant rows, which are soft-deleted: dataStatus '1' marks
 * a live grant, and the delete methods set it to '0' instead of removing rows.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.ResourceGrant;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: resourceGrant Repository Interface
 **/
@Repository
public interface ResourceGrantRepository extends JpaRepository<ResourceGrant, Serializable>, JpaSpecificationExecutor {

    /**
     * Despite the find name, returns only the grantOpId values from opIds that hold a live grant
     * on resourceId. This lets callers tell which of the given ids are already granted.
     */
    @Query("SELECT r.grantOpId FROM ResourceGrant r WHERE r.dataStatus = '1' AND r.resourceId = ?1 AND r.grantOpId IN ?2 ")
    public List<String> findByResourceIdEqualsAndGrantOpIdIn(String resourceId, List<String> opIds);

    /**
     * Soft-deletes the listed grants; rows already at '0' are skipped, so the returned count
     * covers only grants that were live.
     */
    @Transactional
    @Modifying
    @Query("UPDATE ResourceGrant r SET r.dataStatus = '0' WHERE r.dataStatus = '1' AND r.grantId IN :grantIds ")
    int deleteByIdsIn(@Param("grantIds") List<Long> grantIds);

    /**
     * Soft-deletes every live grant on one resource; it returns 0 when the resource has none.
     */
    @Transactional
    @Modifying
    @Query("UPDATE ResourceGrant r SET r.dataStatus = '0' WHERE r.dataStatus = '1' AND r.resourceId = :resourceId ")
    int deleteByResourceId(@Param("resourceId") String resourceId);
}
