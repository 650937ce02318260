package pl.welrelix.synat.a9.common.mapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;

import org.dozer.DozerBeanMapper;
import org.dozer.Mapper;

/**
 * DozerMapper class facilitating Dozer usage in EJB.
 */

@Singleton
@Lock(LockType.READ)
@EJB(name = "java:global/common/DozerMapper", beanInterface = DozerMapper.class)
public class DozerMapper {

    /**
     * Mapping rules come from dozer.xml on the classpath. One mapper is built per singleton, and
     * the READ lock lets every caller use it concurrently.
     */
    private final Mapper mapper = new DozerBeanMapper(Collections.singletonList("dozer.xml"));


    /**
     * Maps source object to a new object.
     * 
     * @param sourceObject
     *            source object.
     * @param destinationClass
     *            destination class.
     * @return source object mapped to new destination class object.
     */
    public <T> T map(Object sourceObject, Class<T> destinationClass) {
        return mapper.map(sourceObject, destinationClass);
    }


    /**
     * Maps list source objects to a new list of objects.
     * 
     * @param sourceObjects
     *            source objects list.
     * @param destinationClass
     *            destination class.
     * @return source objects list mapped to list of destination class objects.
     */
    public <T, Y> List<T> mapList(List<Y> sourceObjects, Class<T> destinationClass) {
        // Sized to the source. Order is kept, an empty list gives an empty result, and a null list
        // throws NullPointerException.
        List<T> list = new ArrayList<T>(sourceObjects.size());

        for (Y o : sourceObjects) {
            list.add(map(o, destinationClass));
        }
        return list;
    }
}
