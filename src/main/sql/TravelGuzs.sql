-- The database DBHelper copies from the asset TravelGuzs on first run: every table it reads or writes.
-- The build runs this file through sqlite3 (build/resources.sh).

CREATE TABLE PackingList (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Icon INTEGER);
CREATE TABLE PackLstItems (Id INTEGER PRIMARY KEY AUTOINCREMENT, PackListId INTEGER, Name TEXT,
	Status INTEGER DEFAULT 0, Pos INTEGER);
CREATE TABLE PackItems (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT);
CREATE TABLE Airline (Code TEXT PRIMARY KEY, Name TEXT);
CREATE TABLE Country (Id INTEGER PRIMARY KEY, Name TEXT, Code TEXT);
CREATE TABLE State (CountryId INTEGER, Name TEXT, Code TEXT);
CREATE TABLE CoTraveller (Id INTEGER PRIMARY KEY AUTOINCREMENT, UserId TEXT, Prefix TEXT, FirstName TEXT,
	MiddleName TEXT, LastName TEXT, PassportNo TEXT, PassportExpDt TEXT, TSARedressNo TEXT, FreqFlyerNo TEXT,
	FreqFlyerAirline TEXT, FreqFlyerAirlineCode TEXT, Gender TEXT, SeatPref TEXT, MealPref TEXT,
	SpecialService TEXT, DOB TEXT, TravellerType INTEGER, IsSynced TEXT DEFAULT 'false');
CREATE TABLE ActivityLog (Id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityName TEXT, DateTime TEXT, UserId TEXT,
	FlightSearchId TEXT, IsSynced INTEGER DEFAULT 0);
CREATE TABLE SearchHistory (Id INTEGER PRIMARY KEY AUTOINCREMENT, FlightSearchId TEXT, FromIATA TEXT,
	FromAirport TEXT, ToIATA TEXT, ToAirport TEXT, DepDateTm TEXT, RetDateTm TEXT, CabinType TEXT,
	IsFlexiDate TEXT, AdultCount INTEGER, ChildCount INTEGER, InfantCount INTEGER, InfantOnSeatCount INTEGER,
	UserId TEXT);
CREATE TABLE ChildInfo (Id INTEGER PRIMARY KEY AUTOINCREMENT, SearchHistoryId INTEGER, Age INTEGER,
	IsInfant TEXT, IsOnSeat TEXT, SelectedIndex INTEGER);
