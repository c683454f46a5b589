CREATE TABLE game_history (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    played_at INTEGER NOT NULL,
    red_team_name TEXT,
    red_score INTEGER NOT NULL,
    blue_team_name TEXT,
    blue_score INTEGER NOT NULL,
    num_teams INTEGER NOT NULL DEFAULT 2,
    green_team_name TEXT,
    green_score INTEGER NOT NULL DEFAULT 0
);
