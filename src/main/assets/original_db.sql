CREATE TABLE game_history (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    played_at INTEGER,
    red_team_name TEXT,
    red_score INTEGER,
    blue_team_name TEXT,
    blue_score INTEGER,
    num_teams INTEGER,
    green_team_name TEXT,
    green_score INTEGER
);
