package pl.welrelix.synat.wrdz.zu.dao.user.impl;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Root;

import pl.welrelix.synat.wrdz.common.dao.GenericQuerySorterBuilderImpl;
import pl.welrelix.synat.wrdz.zu.dao.user.UserSorterBuilder;
import pl.welrelix.synat.wrdz.zu.entity.user.User;
import pl.welrelix.synat.wrdz.zu.entity.user.User_;

/**
 * Implementation of the {@link UserSorterBuilder} interface.
 * 
 */
public class UserSorterBuilderImpl extends GenericQuerySorterBuilderImpl<User>
        implements UserSorterBuilder {

    /**
     * Create builder of sorting expressions.
     * 
     * @param criteriaBuilder
     *            criteria builder
     * @param criteriaQuery
     *            query for which the sorting expressions are built
     * @param root
     *            root of the criteria builder
     * @param epoch
     *            current time
     * @throws IllegalArgumentException
     *             when any of the constructor parameter is null
     */
    public UserSorterBuilderImpl(CriteriaBuilder criteriaBuilder, CriteriaQuery<User> criteriaQuery,
            Root<User> root, Long epoch)
            throws IllegalArgumentException {
        // Only delegates; the null checks promised in the Javadoc happen in the superclass
        // constructor.
        super(criteriaBuilder, criteriaQuery, root, epoch);
    }


    @Override
    protected Path<?> getIdPath() {
        // Points the generic builder at the user's id attribute; this is the id path the
        // superclass obtains through this hook.
        return root.get(User_.id);
    }

}
