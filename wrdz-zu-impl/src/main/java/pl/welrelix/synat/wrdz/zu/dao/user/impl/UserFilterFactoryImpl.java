package pl.welrelix.synat.wrdz.zu.dao.user.impl;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import pl.welrelix.synat.wrdz.common.dao.GenericQueryFilterFactoryImpl;
import pl.welrelix.synat.wrdz.common.dao.QueryFilter;
import pl.welrelix.synat.wrdz.zu.dao.user.UserFilterFactory;
import pl.welrelix.synat.wrdz.zu.entity.user.Organization_;
import pl.welrelix.synat.wrdz.zu.entity.user.User;
import pl.welrelix.synat.wrdz.zu.entity.user.User_;

/**
 * Implementation of the {@link UserFilterFactory} interface.
 * 
 */
public class UserFilterFactoryImpl extends GenericQueryFilterFactoryImpl<User>
        implements UserFilterFactory {


    /**
     * Create factory of filters.
     * 
     * @param criteriaBuilder
     *            criteria builder
     * @param criteriaQuery
     *            query for which the filters are created
     * @param root
     *            root of the query
     * @param epoch
     *            current time
     * @throws IllegalArgumentException
     *             if any of the constructor parameters is null
     */
    public UserFilterFactoryImpl(CriteriaBuilder criteriaBuilder, CriteriaQuery<User> criteriaQuery,
            Root<User> root, Long epoch) throws IllegalArgumentException {
        super(criteriaBuilder, criteriaQuery, root, epoch);
    }


    @Override
    public QueryFilter<User> byUsername(String username) {
        // Exact equality on the username attribute: no case folding or pattern matching is applied
        // here.
        Predicate predicate = criteriaBuilder.equal(root.get(User_.username), username);
        return constructQueryFilter(predicate);
    }


    @Override
    public QueryFilter<User> byOrganization(Long id) {
        // Compares the id of the linked organization rather than the entity itself, so callers
        // need only the key. Navigating the association this way implies an inner join, so users
        // with no organization never match.
        Predicate predicate = criteriaBuilder.equal(root.get(User_.organization).get(Organization_.id), id);
        return constructQueryFilter(predicate);
    }

}
