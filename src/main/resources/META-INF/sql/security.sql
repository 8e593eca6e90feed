-- Seed of the security tables: admin has every role; user gets ROLE_CONNECT only, through GROUP_USERS
INSERT INTO BOS_ROLE (OID, NAME, DESCRIPTION, CREATION_DATE, CREATION_USERNAME, LAST_MODIFICATION_DATE, LAST_MODIFICATION_USERNAME)
VALUES ('role-admin', 'ROLE_ADMIN', 'Amministrazione', CURRENT_TIMESTAMP, 'admin', CURRENT_TIMESTAMP, 'admin'),
       ('role-connect', 'ROLE_CONNECT', 'Accesso', CURRENT_TIMESTAMP, 'admin', CURRENT_TIMESTAMP, 'admin');

INSERT INTO BOS_GROUP (OID, NAME, DESCRIPTION, CREATION_DATE, CREATION_USERNAME, LAST_MODIFICATION_DATE, LAST_MODIFICATION_USERNAME)
VALUES ('group-users', 'GROUP_USERS', 'Utenti', CURRENT_TIMESTAMP, 'admin', CURRENT_TIMESTAMP, 'admin');

INSERT INTO BOS_USER (OID, NAME, DESCRIPTION, CREATION_DATE, CREATION_USERNAME, LAST_MODIFICATION_DATE, LAST_MODIFICATION_USERNAME,
                      FIRSTNAME, LASTNAME, EMAIL_ADDRESS, PASSWORD, ENABLED, FORCE_PASSWORD_CHANGE)
VALUES ('user-admin', 'admin', 'Amministratore', CURRENT_TIMESTAMP, 'admin', CURRENT_TIMESTAMP, 'admin',
        'Mario', 'Rossi', 'admin@localhost', 'admin', TRUE, FALSE),
       ('user-user', 'user', 'Utente', CURRENT_TIMESTAMP, 'admin', CURRENT_TIMESTAMP, 'admin',
        'Luigi', 'Bianchi', 'user@localhost', 'user', TRUE, FALSE);

INSERT INTO BOS_USER_ROLE (USER_OID, ROLE_OID) VALUES ('user-admin', 'role-admin'), ('user-admin', 'role-connect');
INSERT INTO BOS_USER_GROUP (USER_OID, GROUP_OID) VALUES ('user-user', 'group-users');
INSERT INTO BOS_GROUP_ROLE (GROUP_OID, ROLE_OID) VALUES ('group-users', 'role-connect');
