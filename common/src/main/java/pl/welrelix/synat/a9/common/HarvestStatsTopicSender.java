/*
 * Publishes harvest statistics as a JMS object message on a topic, using a connection factory and
 * topic that the container injects. Each call opens its own connection, session and producer,
 * sends one message and closes them. Bean-managed transactions and a non-transacted,
 * auto-acknowledge session mean the send commits on its own, outside any caller transaction.
 */
package pl.welrelix.synat.a9.common;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;

import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.common.dto.HarvestStatisticsDTO;

/**
 * Sends messages to the harvest-stats topic.
 */
@Stateless
@TransactionManagement(TransactionManagementType.BEAN)
public class HarvestStatsTopicSender {

    /** logger. */
    private static final Logger logger = Logger.getLogger(HarvestStatsTopicSender.class);

    /** JMS ConnectionFactory injected by application server. */
    @Resource(lookup = "jms/A9ConnectionFactory")
    private ConnectionFactory connectionFactory;

    /** JMS Topic injected by application server. */
    @Resource(lookup = "jms/HarvestStatsTopic")
    private Topic harvestStatsTopic;


    /**
     * Sends the statistics to the harvest-stats topic.
     * 
     * @param stats
     *            the statistics.
     */
    public void sendHarvestStats(HarvestStatisticsDTO stats) {
        try {
            Connection connection = connectionFactory.createConnection();
            try {
                Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                MessageProducer producer = session.createProducer(harvestStatsTopic);
                // Persistent delivery asks the provider to store the message so it is not lost if
                // the provider restarts.
                producer.setDeliveryMode(DeliveryMode.PERSISTENT);
                // The DTO travels as a serialized object, so subscribers need its class to read
                // it.
                ObjectMessage message = session.createObjectMessage(stats);
                producer.send(message);
                producer.close();
                session.close();
            } finally {
                // Closing the connection also closes its session and producer, so they are
                // released even when the send throws.
                if (connection != null) {
                    connection.close();
                }
            }
        } catch (JMSException e) {
            // Failures are only logged, so callers get no sign that the statistics were not sent.
            logger.error("Error while sending a message", e);
        }
    }

}
