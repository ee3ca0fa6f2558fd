-- Tabelle der Messungen
CREATE TABLE DruloMesurement (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255),
  startTime DATETIME,
  intervall INT,
  measuredValues BLOB,
  pressureStart FLOAT,
  pressureEnd FLOAT,
  pressureDelte FLOAT,
  location VARCHAR(255)
);
