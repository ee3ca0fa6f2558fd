-- Legt die Datenbank drulo neu an und den Benutzer, mit dem das Programm sie nutzt
DROP DATABASE IF EXISTS drulo;
CREATE DATABASE drulo;
CREATE USER IF NOT EXISTS 'exampledbuser'@'localhost' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON drulo.* TO 'exampledbuser'@'localhost';
