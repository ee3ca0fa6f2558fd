-- Index fuer die Auswahl der Standorte
CREATE INDEX IF NOT EXISTS locationIndex ON DruloMesurement (location);
