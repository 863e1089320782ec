package ogce.gsf.context;

import cgl.axis.services.WSCTX.uddi_wsctx_schema.Context;
import cgl.axis.services.uddi.uddi_schema.Name;
import cgl.narada.event.NBEvent;
import cgl.narada.matching.Profile;
import cgl.narada.service.ServiceException;
import cgl.narada.service.client.ClientService;
import cgl.narada.service.client.EventConsumer;
import cgl.narada.service.client.NBEventListener;
import cgl.narada.service.client.SessionService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Properties;
import java.util.Random;

/**
 * This class represents the event based subscriber.
 *
 */

public class ContextListener
  implements NBEventListener {

  private Object synchObj = new Object();

  //  Load the bootstrap properties.
  private static Properties bootstrap = null;
  private String hostName = null;

  // Port on which the broker is running.
  private String portNum = null;

  // Random is used to generate an integer which is used
  // to identify the client to the system
  private Random generator = null;

  private static ContextListener nb_subscriber = null;

  // Obtain the clientService  reference from the SessionService singleton
  private ClientService clientService = null;

  // Randomly generated entityId which identifies
  // this client to the system.
  private int entityId;

  private String serviceConfigPath = "properties.properties";

  private EventConsumer listener = null;

  Profile profile = null;

  public ContextListener() {

    try {
      bootstrap = BootStrap.loadProperties("properties.properties");
    }
    catch (Exception ex) {
      throw new RuntimeException(ex);
    }

    try {
      hostName = bootstrap.getProperty("hostname");
      portNum = bootstrap.getProperty("portnum");

      generator = new Random(System.currentTimeMillis());
      entityId = generator.nextInt(1000000);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  public void initBroker() {
    // Obtain the clientService and initialize the
    // broker communications
    try {
      SessionService.setServiceConfigurationLocation(serviceConfigPath);
      clientService = SessionService.getClientService(entityId);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    try {
      clientService.initializeBrokerCommunications(bootstrap, "niotcp");
    }
    catch (ServiceException ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Callback method for handling incoming Brokers events.
   * This dumps the contents of the NbEvent
   * @param nbEvent the received event
   */
  public void onEvent(NBEvent nbEvent) {

    System.out.println("NBEvent received:");

    synchronized (synchObj) {
      Context context = (Context) deserializeObject(nbEvent.getContentPayload());

      printContext(context);
    }
  }

  /** Subscribes to the given topic (a string) */
  private void subscribe(String topic) {
    try {
      listener = clientService.createEventConsumer(this);
      profile = clientService.createProfile(1, topic);
      listener.subscribeTo(profile);
    }
    catch (ServiceException ex) {
      ex.printStackTrace();
    }
  }

  public void printContext(Context context) {
    if (context != null) {

      System.out.println("********* PRINT Context ***********" );

      System.out.println("saved context_key = " + context.getContextKey());
      System.out.println("context operation type = " + context.getValueType());

      Name[] returned_name_array = context.getName();
      if (returned_name_array != null && returned_name_array.length != 0) {
        System.out.println("context user identifer = " +
                           returned_name_array[0].getValue());
      }

      System.out.println("context session key = " + context.getSessionKey());

      String data = new String(context.getValue());
      System.out.println("context DATA = " + data);
    }
  }

  protected Object deserializeObject(byte[] bytes) {
    Object obj = null;

    try {
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
      // Only the classes that make up a published Context are read.
      in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
          "cgl.axis.services.**;org.apache.axis.types.*;!*"));
      obj = in.readObject();
      in.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return obj;
  }

  protected byte[] serializeObject(Object object) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    try {
      ObjectOutput out = new ObjectOutputStream(bos);
      out.writeObject(object);
      out.close();

    }
    catch (IOException e) {
      e.printStackTrace();
    }
    return bos.toByteArray();
  }

  public static void main(String[] args) {

    ContextListener cp = new ContextListener();

    cp.initBroker();

    cp.subscribe("/uuid:EE91FBF0-6FFB-11DA-A022-C6453A8B4EE7-1134933879109");

  }

}
