/*
 * Spring Data JPA repository for GroupArea rows, with derived lookups by the parent id upGroupId
 * and by name pattern, plus Specification queries from JpaSpecificationExecutor.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.GroupArea;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface GroupAreaRepository
        extends JpaRepository<GroupArea, Serializable>, JpaSpecificationExecutor {

    List<GroupArea> findByUpGroupId(Long upGroupId);

    /**
     * Name matching uses SQL LIKE with queryParam as given, so callers must add their own %
     * wildcards; a plain name matches only exactly.
     */
    List<GroupArea> findByUpGroupIdAndAndGroupNameLike(Long upGroupId,String queryParam);

    List<GroupArea> findByGroupNameLike(String queryParam);

}
