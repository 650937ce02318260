/*
 * Publishes a record header summary to a JMS topic so that other components learn about inserts,
 * updates and deletions. The connection factory and topic are injected by JNDI lookup, and each
 * call to sendInfo opens its own connection, non-transacted session and producer, sends one
 * ObjectMessage and closes them again. Send failures are logged rather than thrown, so callers
 * such as RecordEJB carry on after their storage change even if no message went out.
 */
package pl.welrelix.synat.a9.ms;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;

import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.common.dto.HeaderDTO;

/**
 * Enterprise Java Bean sends information about records to a JMS topic.
 * 
 */
@Stateless
@TransactionManagement(TransactionManagementType.BEAN)
@EJB(name = "java:global/clepsydra-storage/DataInfoSender", beanInterface = RecordEJB.class)
public class DataInfoSender {

    /** Logger. */
    private static final Logger logger = Logger.getLogger(DataInfoSender.class);

    @Resource(lookup = "jms/A9ConnectionFactory")
    private ConnectionFactory connectionFactory;

    @Resource(lookup = "jms/DataInfoTopic")
    private Topic topic;


    /**
     *Sends HeaderDTO which contains summary of BinaryRecord's header data. 
     *
     * @param header
     *            A HeaderDTO object.
     */
    public void sendInfo(final HeaderDTO header) {
        try {

            // The debug check keeps toString from being built when debug logging is off.
            if (logger.isDebugEnabled()) {
                logger.debug("Sending info about " + header.toString());
            }

            Connection connection = connectionFactory.createConnection();
            // Closing the connection in finally also releases the session and producer if send
            // fails before their own close calls run.
            try {
                Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                MessageProducer producer = session.createProducer(topic);
                ObjectMessage message = session.createObjectMessage(header);
                producer.send(message);
                producer.close();
                session.close();

            } finally {
                connection.close();
            }

        } catch (JMSException e) {
            // The exception is swallowed: the storage change already made by the caller stays in
            // place without a notification.
            logger.error("Error while sending a message", e);
        }
    }

}
