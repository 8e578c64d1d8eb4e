/*
 * Spring Data JPA repository for Label entities that looks labels up by a LIKE name pattern or by
 * a set of ids.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.Label;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface LabelRepository
        extends JpaRepository<Label, Serializable>, JpaSpecificationExecutor {

    List<Label> findByLabelNameLike(String queryParam);

    /**
     * Derived IN query that returns the labels whose labelId is in the array; an id repeated in
     * the array still yields its row once.
     */
    List<Label> findByLabelIdIn(long[] queryParams);
}
