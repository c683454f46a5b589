-- Version 1 held two-team games only: its rows are kept and counted as two-team games.
ALTER TABLE game_history ADD COLUMN num_teams INTEGER DEFAULT 2;
ALTER TABLE game_history ADD COLUMN green_team_name TEXT DEFAULT '';
ALTER TABLE game_history ADD COLUMN green_score INTEGER DEFAULT 0;
