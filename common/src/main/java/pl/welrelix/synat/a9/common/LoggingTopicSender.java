/*
 * Publishes a log message DTO on the logging topic in the same way as HarvestStatsTopicSender: a
 * fresh connection, session and producer for each call, a non-transacted send, and closing in a
 * finally block.
 */
package pl.welrelix.synat.a9.common;

import javax.annotation.Resource;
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

import pl.welrelix.synat.a9.common.dto.LogMessageDTO;

/**
 * Sends log messages to the logging topic.
 */
@Stateless
@TransactionManagement(TransactionManagementType.BEAN)
public class LoggingTopicSender {

    /** logger. */
    private static final Logger logger = Logger.getLogger(LoggingTopicSender.class);

    /** JMS ConnectionFactory injected by application server. */
    @Resource(lookup = "jms/A9ConnectionFactory")
    private ConnectionFactory connectionFactory;

    /** JMS Topic injected by application server. */
    @Resource(lookup = "jms/LoggingTopic")
    private Topic loggingTopic;


    /**
     * Sends the message through the logging topic.
     * 
     * @param message
     *            the message.
     */
    public void sendLogMessage(LogMessageDTO message) {
        try {
            Connection connection = connectionFactory.createConnection();
            try {
                Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                MessageProducer producer = session.createProducer(loggingTopic);
                // Unlike the harvest statistics sender, no delivery mode is set here, so the
                // producer's default applies.
                ObjectMessage msg = session.createObjectMessage(message);
                producer.send(msg);
                producer.close();
                session.close();
            } finally {
                if (connection != null) {
                    // This releases the session and producer even if the send failed before they
                    // were closed.
                    connection.close();
                }
            }
        } catch (JMSException e) {
            // A failed send is logged and swallowed, so the caller never learns that the message
            // was lost.
            logger.error("Error while sending a message", e);
        }
    }

}
