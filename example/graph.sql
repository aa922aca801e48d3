CREATE TABLE IF NOT EXISTS VERTICES(ID, LABEL, NAME) AS
  VALUES (1, 'person', 'Ann'), (-1, 'person', 'Bob'), (3, 'city', 'Oslo');
CREATE TABLE IF NOT EXISTS EDGES(EID, SRC, DST, LABEL, SINCE) AS
  VALUES (10, 1, -1, 'knows', 2020), (11, -1, 1, 'knows', 2021), (12, 1, 3, 'lives_in', 2019);
