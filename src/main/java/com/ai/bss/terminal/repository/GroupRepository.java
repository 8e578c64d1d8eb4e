/*
 * Spring Data JPA repository for Group rows that counts and lists children by upGroupId and
 * matches names with LIKE patterns; Specification queries come from JpaSpecificationExecutor.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.Group;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface GroupRepository
        extends JpaRepository<Group, Serializable>, JpaSpecificationExecutor {

    /**
     * Derived count of the groups whose upGroupId equals the argument; it returns 0 when none
     * match.
     */
    Long countByUpGroupId(Long upGroupId);

    List<Group> findByUpGroupId(Long upGroupId);

    List<Group> findByUpGroupIdAndAndGroupNameLike(Long upGroupId,String queryParam);

    List<Group> findByGroupNameLike(String queryParam);

}
