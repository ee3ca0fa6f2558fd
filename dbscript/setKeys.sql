-- Setzt das Passwort des Programmbenutzers nach dem Neuanlegen wieder
ALTER USER 'exampledbuser'@'localhost' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
