/*
 * Stateless bean that answers organization list requests by handing them straight to the injected
 * organization data-access object.
 */
package pl.welrelix.synat.wrdz.zu.user;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import pl.welrelix.synat.wrdz.zu.dao.user.OrganizationDao;
import pl.welrelix.synat.wrdz.zu.entity.user.Organization;

/**
 * Retrieves the list of all organizations.
 */
@Stateless
public class OrganizationManagerBean implements OrganizationManager {

    /**
     * Container-injected, so it stays null if the class is constructed directly.
     */
    @EJB
    private OrganizationDao organizationDao;


    @Override
    public List<Organization> getOrganizations() {
        return organizationDao.findAll();
    }

}
