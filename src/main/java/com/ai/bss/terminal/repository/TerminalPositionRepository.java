/*
 * Spring Data JPA repository for TerminalPosition that caches single lookups by positionId in the
 * TerminalPosition cache. It evicts that entry whenever the same position is saved or deleted
 * through this interface.
 */
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.TerminalPosition;

import java.io.Serializable;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TerminalPositionRepository extends JpaRepository<TerminalPosition, Serializable> {

    static final String TERMINALPOSITION_CACHE_NAME = "TerminalPosition";

    /**
     * The cache key is the positionId argument, which matches the #p0.positionId key the evictions
     * use, so a saved position is read again from the database on its next lookup.
     */
    @Cacheable(cacheNames = TERMINALPOSITION_CACHE_NAME, key = "#p0")
    public TerminalPosition findByPositionId(Long positionId);

    @CacheEvict(value = TERMINALPOSITION_CACHE_NAME, key = "#p0.positionId")
    @Override
    public <S extends TerminalPosition> S save(S position);

    /**
     * Eviction is tied to this overload; the other inherited delete methods carry no eviction
     * annotation here.
     */
    @CacheEvict(cacheNames = TERMINALPOSITION_CACHE_NAME, key = "#p0.positionId")
    @Override
    public void delete(TerminalPosition position);

}
