/*
 * Stand-in for the maker's base DAO com.jaldefen.pm.dao.db.DAO, which can't be had. setConnection
 * opens a Hibernate session and transaction on the realm's schema (Hibernate's default schema is the
 * DB user); closeConnection flushes and commits; rollback undoes and closes. The session factory of
 * a schema is built on first use from the settings ruleengine.jdbc.url, ruleengine.jdbc.user and
 * ruleengine.jdbc.password (system properties; defaults: jdbc:postgresql://127.0.0.1:5432/test,
 * postgres, empty), and a schema that does not exist yet is created and filled from
 * ruleengine-schema.sql.
 */
package com.jaldefen.pm.dao.db;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

public class DAO {

    public static final String SCHEMA_SCRIPT = "ruleengine-schema.sql";

    private static final Map<String, SessionFactory> FACTORIES = new ConcurrentHashMap<String, SessionFactory>();

    protected ILogger logger;
    protected CntSQL cntSQL;
    protected ClientInfo clientInfo;
    private Session session;
    private Transaction transaction;

    public DAO(ILogger logger) throws BackendException {
        this.logger = logger;
    }

    public void setConnection(boolean writable, String dbUser, String user, String codOperation, String application) throws BackendException {
        IdeasApplications app = IdeasApplications.get(application);
        setConnection(writable, dbUser, user, codOperation, app == null ? IdeasApplications.ACCESSGOVERNANCECORE : app);
    }

    public void setConnection(boolean writable, String dbUser, String user, String codOperation, IdeasApplications application) throws BackendException {
        session = getSessionFactory(dbUser).openSession();
        session.setDefaultReadOnly(!writable);
        transaction = session.beginTransaction();
        cntSQL = new CntSQL(new CmdHome(session), dbUser);
        clientInfo = new ClientInfo(application, dbUser);
    }

    /** Works on the connection of another DAO, which keeps it open and closes it. */
    public void setDAO(DAO dao) {
        this.cntSQL = dao.cntSQL;
        this.clientInfo = dao.clientInfo;
    }

    public void closeConnection() throws BackendException {
        try {
            session.flush();
            transaction.commit();
        } catch (RuntimeException e) {
            rollback();
            throw new DBMSException(700, e.getMessage());
        }
        session.close();
    }

    public void rollback() {
        if (session == null || !session.isOpen())
            return;
        if (transaction != null && transaction.isActive())
            transaction.rollback();
        session.close();
    }

    public CntSQL getCntSQL() {
        return cntSQL;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    protected Clob convertStr2Clob(String str) {
        return str == null ? null : cntSQL.cmdHome.getSession().getLobHelper().createClob(str);
    }

    protected Bean insertHB(Bean bean) throws BackendException {
        return cntSQL.cmdHome.saveORupdate(bean);
    }

    protected Bean updateHB(Bean bean) throws BackendException {
        return cntSQL.cmdHome.saveORupdate(bean);
    }

    protected void deleteHB(Bean bean) throws BackendException {
        cntSQL.cmdHome.delete(bean);
    }

    private static SessionFactory getSessionFactory(String dbUser) throws BackendException {
        SessionFactory factory = FACTORIES.get(dbUser);
        if (factory != null)
            return factory;
        synchronized (FACTORIES) {
            factory = FACTORIES.get(dbUser);
            if (factory == null) {
                createSchema(dbUser);
                factory = new Configuration().addResource("ruleengine.hbm.xml")
                        .setProperty("hibernate.connection.driver_class", "org.postgresql.Driver")
                        .setProperty("hibernate.connection.url", url())
                        .setProperty("hibernate.connection.username", user())
                        .setProperty("hibernate.connection.password", password())
                        .setProperty("hibernate.connection.autocommit", "false")
                        .setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQL10Dialect")
                        .setProperty("hibernate.default_schema", dbUser)
                        .buildSessionFactory();
                FACTORIES.put(dbUser, factory);
            }
            return factory;
        }
    }

    private static String url() {
        return System.getProperty("ruleengine.jdbc.url", "jdbc:postgresql://127.0.0.1:5432/test");
    }

    private static String user() {
        return System.getProperty("ruleengine.jdbc.user", "postgres");
    }

    private static String password() {
        return System.getProperty("ruleengine.jdbc.password", "");
    }

    /** Creates the schema of a DB user and runs the schema script in it, unless it exists. */
    private static void createSchema(String dbUser) throws BackendException {
        String schema = dbUser.toLowerCase();
        try (Connection con = DriverManager.getConnection(url(), user(), password())) {
            try (PreparedStatement ps = con.prepareStatement("select 1 from information_schema.schemata where schema_name = ?")) {
                ps.setString(1, schema);
                if (ps.executeQuery().next())
                    return;
            }
            String script;
            try (InputStream in = DAO.class.getClassLoader().getResourceAsStream(SCHEMA_SCRIPT)) {
                script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            con.setAutoCommit(false);
            try (Statement st = con.createStatement()) {
                st.execute("create schema \"" + schema + "\"");
                st.execute("set local search_path to \"" + schema + "\"");
                st.execute(script);
            }
            con.commit();
        } catch (SQLException | java.io.IOException e) {
            throw new DBMSException(700, "Schema " + schema + " could not be created: " + e.getMessage());
        }
    }
}
