package com.fenrelia.jcr;

import com.fenrelia.util.StringUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.util.Properties;

import javax.jcr.Repository;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.jackrabbit.rmi.remote.RemoteRepository;
import org.apache.jackrabbit.rmi.server.ServerAdapterFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;
import org.springframework.util.Assert;

/**
 * Abstract <CODE>FactoryBean</CODE> that creates a <CODE>Repository</CODE>.
 * Implements the common repository operations like:
 * <ul>
 * <li>repository JNDI binding</li>
 * <li>repository RMI binding</li>
 * </ul>
 * The JNDI binding can be activated using the {@link #setEnableJndi(boolean)} method.<br>
 * The RMI binding can be activated using {@link #setEnableRmi(boolean)} method.
 */
public abstract class RepositoryFactoryBean implements FactoryBean, InitializingBean, DisposableBean {

    protected static final Log logger = LogFactory.getLog(RepositoryFactoryBean.class);

    public static final String DEFAULT_JNDI_NAME = "bos.jcr.repository";

    /** default rmi server factory */
    public static final String DEFAULT_SERVER_ADAPTER_FACTORY_CLASS = "org.apache.jackrabbit.rmi.server.ServerAdapterFactory";

    /** jackrabbit rmi server factory */
    public static final String JACKRABBIT_SERVER_ADAPTER_FACTORY_CLASS = "org.apache.jackrabbit.rmi.jackrabbit.JackrabbitServerAdapterFactory";

    public static final String DEFAULT_RMI_NAME = "bos.jcr.repository";

    protected Resource configuration;

    /**
     * Enables the repository jndi binding
     */
    protected boolean enableJndi = false;

    /**
     * Defines the jndi name
     */
    protected String jndiName = DEFAULT_JNDI_NAME;

    /**
     * Defines the jndi environmant
     */
    protected Properties jndiEnv = new Properties();

    /**
     * Repository
     */
    protected Repository repository;

    /**
     * JNDI context the repository is bound to
     */
    protected InitialContext jndiContext;

    /**
     * @default JACKRABBIT_SERVER_ADAPTER_FACTORY_CLASS
     */
    protected String servetAdapterFactoryClass = JACKRABBIT_SERVER_ADAPTER_FACTORY_CLASS;

    /**
     * Enables the repository rmi binding
     */
    protected boolean enableRmi = false;

    /**
     * Remote repository.
     */
    protected RemoteRepository rmiRepository;

    /**
     * Rmi registry utilized to bind the repository
     */
    protected Registry rmiRegistry;

    /**
     * Rmi uri the repository is bound to
     */
    protected String rmiUri;

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() throws Exception {
        // Order matters here. The configuration must be resolved before createRepository, and the
        // repository must exist before the JNDI or RMI binding, because both publish
        // this.repository.
        logger.info("JCR repository starting up ...");
        resolveConfigurationResource();
        this.repository = createRepository();
        if (isEnableJndi())
            registerJNDI();
        if (isEnableRmi())
            registerRMI();
        logger.info("JCR repository started.");
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.beans.factory.DisposableBean#destroy()
     */
    public void destroy() throws Exception {
        // Unbinds in the reverse order of registration. Any failure is logged and rethrown, and
        // the shut-down message is logged either way.
        try {
            logger.info("JCR repository shutting down ...");
            if (isEnableRmi())
                unregisterRMI();
            if (isEnableJndi())
                unregisterJNDI();
        } catch (Exception e) {
            logger.error(e);
            throw e;
        } finally {
            logger.info("JCR repository shut down.");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.beans.factory.FactoryBean#getObject()
     */
    public Object getObject() throws Exception {
        // Returns null until afterPropertiesSet has run.
        return this.repository;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.beans.factory.FactoryBean#getObjectType()
     */
    public Class<?> getObjectType() {
        return Repository.class;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.beans.factory.FactoryBean#isSingleton()
     */
    public boolean isSingleton() {
        return true;
    }

    /**
     * Template method that should create a new Repository.
     * 
     * @return the created repository
     * @throws Exception
     */
    protected abstract Repository createRepository() throws Exception;

    /**
     * Template method that should resolve the appropiated <CODE>Resouce</CODE>.
     * 
     * @throws Exception
     */
    protected abstract void resolveConfigurationResource() throws Exception;

    /**
     * Binds the repository to a jndi context
     * 
     * @throws NamingException
     */
    protected void registerJNDI() throws NamingException {
        // Spring's Assert throws IllegalArgumentException if the name is blank or the environment
        // is null.
        Assert.isTrue(!StringUtils.isBlank(this.jndiName));
        Assert.notNull(this.jndiEnv);
        // The context is kept so that unregisterJNDI unbinds from the same one. A null context
        // there means nothing was bound.
        jndiContext = new InitialContext(jndiEnv);
        jndiContext.bind(jndiName, this.repository);
        logger.info("JCR repository bound to JNDI as '" + jndiName + "'");
    }

    /**
     * Unbinds the repository of a jndi context
     * 
     * @throws NamingException
     */
    protected void unregisterJNDI() throws NamingException {
        if (jndiContext != null) {
            jndiContext.unbind(jndiName);
            logger.info("Unbound JCR repository from jndi as '" + jndiName + "'");
        }
    }

    /**
     * Binds the repository to an rmi registry
     * 
     * @throws Exception
     */
    protected void registerRMI() throws Exception {
        /*
         * Create an adapter that will make this repository available through
         * RMI, using the adapter factory class configured by name.
         */
        Class<?> clazz = Class.forName(servetAdapterFactoryClass);
        // The named class must have a no-arg constructor and extend ServerAdapterFactory.
        // Otherwise this fails with a reflection error or a ClassCastException.
        ServerAdapterFactory factory = (ServerAdapterFactory) clazz.newInstance();
        this.rmiRepository = factory.getRemoteRepository(repository);
        // These values stand when rmiUri is blank. Port 0 and a null host and name are replaced by
        // the defaults below.
        String rmiHost = null;
        int rmiPort = 0;
        String rmiName = null;
        if (!StringUtils.isBlank(rmiUri)) {
            // Example: "//repo:1100/bos/jcr" gives host "repo", port 1100 and path "/bos/jcr". A
            // missing port comes back as -1. The leading slash is dropped below, so the name
            // becomes "bos/jcr". A blank path becomes DEFAULT_RMI_NAME.
            URI uri = new URI(rmiUri);
            rmiHost = uri.getHost();
            rmiPort = uri.getPort();
            rmiName = uri.getPath();
        }

        /* resolve the port */
        if (rmiPort == -1 || rmiPort == 0)
            rmiPort = Registry.REGISTRY_PORT;
        // A port of -1 (absent) or 0 has already become 1099 (Registry.REGISTRY_PORT). Any value
        // outside 0..65535 is logged and replaced with that same default.
        if (rmiPort < -1 || rmiPort > 65535) {
            logger.error("Invalid RMI port " + rmiPort + ". Using default port.");
            rmiPort = Registry.REGISTRY_PORT;
        }

        /* resolve the name */
        if (StringUtils.isBlank(rmiName))
            rmiName = DEFAULT_RMI_NAME;
        else if (rmiName.startsWith("/"))
            rmiName = rmiName.substring(1);
        // A blank host falls back to this machine's canonical host name, so the rebuilt URI always
        // carries a host.
        if (StringUtils.isBlank(rmiHost)) {
            logger.info("RMI host not defined, set to localhost");
            rmiHost = InetAddress.getLocalHost().getCanonicalHostName();
        }
        /* reset rmiUri definitely */
        rmiUri = "//" + rmiHost + ":" + rmiPort + "/" + rmiName;
        // rmiUri now holds the resolved form, for example "//repo:1100/bos/jcr". unregisterRMI
        // unbinds by this value.
        logger.info("RMI uri connection set to " + rmiUri);

        /* create or lookup the registry */
        try {
            RMIServerSocketFactory sf;
            // After the fallback above the host is never blank, so the registry socket is bound to
            // that host's address. A backlog of -1 asks ServerSocket for its default backlog.
            if (!StringUtils.isBlank(rmiHost)) {
                logger.debug("Create RMIServerSocketFactory for host " + rmiHost);
                final InetAddress hostAddress = InetAddress.getByName(rmiHost);
                sf = new RMIServerSocketFactory() {
                    public ServerSocket createServerSocket(int port) throws IOException {
                        return new ServerSocket(port, -1, hostAddress);
                    }
                };
            } else {
                logger.debug("Using default RMIServerSocketFactory");
                sf = null;
            }
            // This fails if this JVM already exports a registry or the port is in use. The failure
            // is only logged at debug level.
            this.rmiRegistry = LocateRegistry.createRegistry(rmiPort, null, sf);
        } catch (Exception e) {
            logger.debug("Cannot create registry", e);
        }
        rmiRegistry = null;
        /* try to find an already existing registry */
        if (rmiRegistry == null) {
            try {
                // getRegistry returns a stub without contacting anything. A registry that is not
                // running only shows up when bind is called.
                this.rmiRegistry = LocateRegistry.getRegistry(rmiHost, rmiPort);
            } catch (Exception e) {
                logger.debug("Cannot locate registry at " + rmiHost + ":" + rmiPort, e);
            }
        }

        /* register the repository */
        if (rmiRegistry != null) {
            logger.info("Register repository as " + rmiName + " to registry " + rmiRegistry);
            // Registry.bind throws AlreadyBoundException if the name is already taken. It is not
            // caught here, so startup fails.
            rmiRegistry.bind(rmiName, rmiRepository);
        } else {
            logger.info("RMI registry missing, cannot bind repository via RMI");
        }
    }

    /**
     * Unbinds the repository from the rmi registry
     * 
     * @throws Exception
     */
    protected void unregisterRMI() throws Exception {
        // Acts only if registerRMI created a remote repository. Naming.unbind parses the
        // "//host:port/name" form stored in rmiUri.
        if (rmiRepository != null) {
            this.rmiRepository = null;
            Naming.unbind(rmiUri);
            logger.info("Unbound " + rmiUri + " from rmi registry.");
        }
    }

    public Resource getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Resource configuration) {
        this.configuration = configuration;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

    public boolean isEnableJndi() {
        return enableJndi;
    }

    public void setEnableJndi(boolean enableJndi) {
        this.enableJndi = enableJndi;
    }

    public Properties getJndiEnv() {
        return jndiEnv;
    }

    public void setJndiEnv(Properties jndiEnv) {
        this.jndiEnv = jndiEnv;
    }

    public String getServetAdapterFactoryClass() {
        return servetAdapterFactoryClass;
    }

    public void setServetAdapterFactoryClass(String servetAdapterFactoryClass) {
        this.servetAdapterFactoryClass = servetAdapterFactoryClass;
    }

    public boolean isEnableRmi() {
        return enableRmi;
    }

    public void setEnableRmi(boolean enableRmi) {
        this.enableRmi = enableRmi;
    }

    public String getRmiUri() {
        return rmiUri;
    }

    public void setRmiUri(String rmiUri) {
        this.rmiUri = rmiUri;
    }

}
