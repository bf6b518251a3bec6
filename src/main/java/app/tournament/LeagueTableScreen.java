/*
 * Runs one league season on a libGDX scene2d panel: it keeps the league's Team array, the Fixtures
 * schedule and the current week, and draws one of three views into contentTable. The views are a
 * paged standings table, a paged weekly fixture list with or without scores, and a winner view.
 * Team data comes from the save store or from League.csv. loadState must supply fixtures and week
 * before any view or round method calls reloadTeams. A week then runs in order: resolveRound pairs
 * the selected team and simulates every other match, revertSelection records the selected team's
 * result, and advanceRound moves to the next week until isRoundOver.
 */
package app.tournament;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.game.DataStore;
import app.game.GameScreen;

import java.util.ArrayList;
import java.util.Collections;

import model.Fixture;
import model.Fixtures;
import model.Team;

/**
 * Screen for showing league tables, weekly fixtures, and tournament winners.
 */
public class LeagueTableScreen extends KnockoutPanel {
	/**
	 * Steps currentPage back, wrapping from the first page to the last, then redraws the current
	 * view.
	 */
	private final ImageButton backButton;
	/**
	 * Steps currentPage forward, wrapping from the last page back to page zero.
	 */
	private final ImageButton arrowButton;
	private final Label titleLabel;
	/**
	 * Each view builder clears this table and refills it, so only one view is shown at a time.
	 */
	private final Table contentTable;
	private final GameScreen gameContext;
	/**
	 * Selects the team block and fixture key; 1000 is handled as the 18-team league throughout.
	 */
	private final int leagueId;
	/**
	 * A fixtures page shows this many matches, and a standings page shows twice as many rows,
	 * because each match involves two teams.
	 */
	private final int maxPageItems = 4;
	/**
	 * Both views share this page index, which stays in 0..pageCount-1 because both listeners wrap
	 * it.
	 */
	private int currentPage;
	private int teamCount;
	/**
	 * This is one-based: reloadTeams reads fixture row week - 1, so week must be at least 1 before
	 * a view or round method runs.
	 */
	private int week;
	/**
	 * This count is derived from standings rows, and the fixtures view reuses it: with 16 teams, 2
	 * pages of 4 matches cover all 8 matches, and with 18 teams, 3 pages cover 9 matches plus 3
	 * blank filler rows.
	 */
	private final int pageCount;
	/**
	 * Filled from outside the class; buildWinnerView reads entries 2, 1 and 0, and clear swaps
	 * each entry into the table.
	 */
	public ArrayList<Team> qualifiedTeams;

	private Team[] teams;
	private Fixtures fixtures;
	/**
	 * These hold team positions in the teams array for each match of the current week; reloadTeams
	 * rebuilds them, and entry i of this array plays entry i of awayIndices.
	 */
	private int[] homeIndices;
	private int[] awayIndices;

	/**
	 * Creates the league screen for a given competition.
	 *
	 * @param game          active game instance
	 * @param leagueType    competition identifier
	 * @param stage         view shown again after paging
	 */
	public LeagueTableScreen(final GameScreen game, int leagueType, final int stage) {
		gameContext = game;
		leagueId = leagueType;
		competitionId = 0;
		teamCount = 18;

		// Type 1000 is the 18-team league with competitionId 0. 2000 and 3000 map to 1 and 2, and any
		// other value maps to 3, all with 16 teams.
		if (leagueType != 1000) {
			if (leagueType == 2000) {
				competitionId = 1;
			} else if (leagueType == 3000) {
				competitionId = 2;
			} else {
				competitionId = 3;
			}
			teamCount = 16;
		}

		// eight teams are listed per page
		if (teamCount % (maxPageItems * 2) == 0) {
			pageCount = (teamCount / (maxPageItems * 2));
		} else {
			// For 18 teams, 18 / 8 gives 2, and the remainder of 2 adds a third page holding ranks
			// 17 and 18.
			pageCount = (teamCount / (maxPageItems * 2) + 1);
		}

		Table headerTable = new Table();
		TextureRegionDrawable tableBackground = new TextureRegionDrawable(gameContext.atlas.findRegion("bannerTable"));
		headerTable.background(tableBackground);
		add(headerTable);

		backButton = new ImageButton(new TextureRegionDrawable(gameContext.atlas.findRegion("backTable")));
		arrowButton = new ImageButton(new TextureRegionDrawable(gameContext.atlas.findRegion("arrowTable")));
		headerTable.add(backButton);

		Label.LabelStyle titleStyle = new Label.LabelStyle(gameContext.labelFont, Color.WHITE);
		titleLabel = new Label("", titleStyle);
		titleLabel.setAlignment(Align.center);
		headerTable.add(titleLabel).width(200);
		headerTable.add(arrowButton);

		row();
		contentTable = new Table();
		add(contentTable);

		// The click sound plays unless the stored sound flag is false; a missing flag counts as
		// on.
		backButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent inputEvent, float xPosition, float yPosition, int pointerIndex, int mouseButton) {
				if (gameContext.store.getBoolean("sound.enabled", true)) {
					gameContext.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				if (currentPage > 0) {
					--currentPage;
				} else {
					currentPage = pageCount - 1;
				}
				// The stage is fixed when the screen is built, so paging always redraws the same
				// kind of view.
				setStage(stage);
				return super.touchDown(inputEvent, xPosition, yPosition, pointerIndex, mouseButton);
			}
		});

		arrowButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent inputEvent, float xPosition, float yPosition, int pointerIndex, int mouseButton) {
				if (gameContext.store.getBoolean("sound.enabled", true)) {
					gameContext.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				if (currentPage < pageCount - 1) {
					++currentPage;
				} else {
					currentPage = 0;
				}
				setStage(stage);
				return super.touchDown(inputEvent, xPosition, yPosition, pointerIndex, mouseButton);
			}
		});
	}

	/**
	 * Reads from the store only when no teams are loaded, using a key built from leagueId and the
	 * stored "liga" value. It then builds teamCount / 2 pairs (9 for 18 teams, 8 for 16) from the
	 * fixtures row for the current week.
	 */
	private void reloadTeams() {
		if (teams != null) {
			sortByRank(teams);
		} else {
			String competitionKey =  "teamsOfLiga" + leagueId + gameContext.store.getInt("liga");
			teams = gameContext.store.getValues(competitionKey);
			sortByRank(teams);
		}
		homeIndices = new int[teamCount / 2];
		awayIndices = new int[teamCount / 2];
		for (int i = 0; i < homeIndices.length; ++i) {
			homeIndices[i] = fixtures.getHomeIndex((week - 1), i);
			awayIndices[i] = fixtures.getAwayIndex((week - 1), i);
		}
	}

	private void loadTeamsFromCsv() {
		try {
			// Row 0 is treated as a header and skipped, so the shared array has one slot fewer
			// than the row count.
			String[] csvRows = Gdx.files.internal("League.csv").readString().split("\\n");
			Team[] allTeams = new Team[csvRows.length - 1];
			Team[] firstLeagueTeams = new Team[18];
			Team[] secondLeagueTeams = new Team[16];
			Team[] thirdLeagueTeams = new Team[16];
			Team[] fourthLeagueTeams = new Team[16];
			for (int i = 0; i < csvRows.length; ++i) {
				if (i > 0) {
					String[] fields = csvRows[i].split(";");
					// The fields are used as code (0), name key (2) and rating (1), and the
					// one-based row number becomes the starting rank.
					allTeams[i - 1] = new Team(fields[0], fields[2], i, Float.valueOf(fields[1]));
					allTeams[i - 1].seeded = true;
					// Rows 1-18 form the first league, 19-34 the second, 35-50 the third and later
					// rows the fourth; for example, row 20 lands in secondLeagueTeams[1].
					if (i <= 18) {
						firstLeagueTeams[i - 1] = allTeams[i - 1];
					} else if (i <= 18 + 16) {
						secondLeagueTeams[i - 18 - 1] = allTeams[i - 1];
					} else if (i <= 18 + 16 + 16) {
						thirdLeagueTeams[i - 18 - 16 - 1] = allTeams[i - 1];
					} else {
						fourthLeagueTeams[i - 18 - 16 - 16 - 1] = allTeams[i - 1];
					}
				}
			}
			// League 1000 and any id not listed here take the 18-team block.
			switch (leagueId) {
				case 3000:
					teams = thirdLeagueTeams;
					break;
				case 2000:
					teams = secondLeagueTeams;
					break;
				case 4000:
					teams = fourthLeagueTeams;
					break;
				default:
					teams = firstLeagueTeams;
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Redraws the standings page for currentPage and treats the array order as the ranking order.
	 */
	private void buildStandingsTable() {
		titleLabel.setText(gameContext.overlay.get("الجدول"));
		contentTable.clear();
		Table headerTable = new Table();
		TextureRegionDrawable headerBackground = new TextureRegionDrawable(gameContext.atlas.findRegion("tableHeader"));
		headerTable.background(headerBackground);
		contentTable.add(headerTable).width(440).padBottom(3);

		Label.LabelStyle headerStyle = new Label.LabelStyle(gameContext.hintFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1));
		Label pointsLabel = new Label(gameContext.overlay.get("نقاط"), headerStyle);
		pointsLabel.setAlignment(Align.center);
		headerTable.add(pointsLabel).expand().width(48);
		Label gdLabel = new Label(gameContext.overlay.get("فرق"), headerStyle);
		gdLabel.setAlignment(Align.center);
		headerTable.add(gdLabel).expand().width(48);

		Label gaLabel = new Label(gameContext.overlay.get("عليه"), headerStyle);
		gaLabel.setAlignment(Align.center);
		headerTable.add(gaLabel).expand().width(48);

		Label gsLabel = new Label(gameContext.overlay.get("له"), headerStyle);
		gsLabel.setAlignment(Align.center);
		headerTable.add(gsLabel).expand().width(48);

		Label pLabel = new Label(gameContext.overlay.get("لعب"), headerStyle);
		pLabel.setAlignment(Align.center);
		headerTable.add(pLabel).expand().width(48);
		Label teamLabel = new Label(gameContext.overlay.get("الأندية"), headerStyle);
		teamLabel.setAlignment(Align.center);
		// The width of 155 spans the row's name cell (112), its 5-pixel padding and the flag cell
		// (38), and the blank 30-wide cell after it sits over the rank column.
		headerTable.add(teamLabel).expand().width(155);
		headerTable.add().expand().width(30);

		contentTable.row();
		Table standingsTable = new Table();
		standingsTable.center();
		contentTable.add(standingsTable).width(440);

		// Page p covers indices 8p to 8p + 7; on page 2 with 18 teams, only indices 16 and 17 pass
		// the teamCount check.
		for (int i = (currentPage) * maxPageItems * 2; i < (currentPage + 1) * maxPageItems * 2; ++i) {
			if (i < teamCount) {
				Table rowTable = new Table();
				// Even indices use background region 1 and odd ones region 2, which gives
				// alternating row shades.
				int rowShade = i % 2 != 0 ? 2 : 1;
				TextureRegionDrawable rowBackground = new TextureRegionDrawable(gameContext.atlas.findRegion("teamTableRanking" + rowShade));
				rowTable.background(rowBackground);
				standingsTable.add(rowTable);
				standingsTable.row();

				Label.LabelStyle standingsStyle = new Label.LabelStyle(gameContext.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1));
				Label pointsValueLabel = new Label(String.valueOf(teams[i ].points), standingsStyle);
				pointsValueLabel.setAlignment(Align.center);
				rowTable.add(pointsValueLabel).expand().width(48);
				Label goalDiffLabel = new Label(String.valueOf(teams[i ].goalDifference), standingsStyle);
				goalDiffLabel.setAlignment(Align.center);
				rowTable.add(goalDiffLabel).expand().width(48);
				Label goalsAgainstLabel = new Label(String.valueOf(teams[i ].goalsAgainst), standingsStyle);
				goalsAgainstLabel.setAlignment(Align.center);
				rowTable.add(goalsAgainstLabel).expand().width(48);
				Label goalsForLabel = new Label(String.valueOf(teams[i ].goalsFor), standingsStyle);
				goalsForLabel.setAlignment(Align.center);
				rowTable.add(goalsForLabel).expand().width(48);
				Label playedLabel = new Label(String.valueOf(teams[i ].played), standingsStyle);
				playedLabel.setAlignment(Align.center);
				rowTable.add(playedLabel).expand().width(48);
				Label teamNameLabel = new Label(gameContext.overlay.get(teams[i ].nameKey), new Label.LabelStyle(gameContext.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
				teamNameLabel.setAlignment(Align.right);
				rowTable.add(teamNameLabel).expand().width(112).padRight(5);
				Image flagImage = new Image(gameContext.atlas.findRegion(teams[i ].code + "Flag"));
				rowTable.add(flagImage).expand().width(38);
				// Row index i is shown as rank i + 1, so the first array entry is ranked first.
				Label rankLabel = new Label("." + (i + 1), standingsStyle);
				rankLabel.setAlignment(Align.center);
				rowTable.add(rankLabel).expand().width(30);
			}
		}
	}

	/**
	 * Reward for the selected team's final placing in the first league; negative for the bottom three.
	 */
	@Override
	public int getResultCode() {
		// Other leagues return resultCode unchanged. For league 1000, places 1 to 7 give 70 down
		// to 10 in steps of 10, and the bottom-three checks run afterwards. With 18 teams the two
		// ranges cannot overlap, and a mid-table team keeps the previous value.
		if (leagueId == 1000) {
			if (teams[0].code.equals(selectedTeam.code)) {
				resultCode = 70;
			} else if (teams[1].code.equals(selectedTeam.code)) {
				resultCode = 60;
			} else if (teams[2].code.equals(selectedTeam.code)) {
				resultCode = 50;
			} else if (teams[3].code.equals(selectedTeam.code)) {
				resultCode = 40;
			} else if (teams[4].code.equals(selectedTeam.code)) {
				resultCode = 30;
			} else if (teams[5].code.equals(selectedTeam.code)) {
				resultCode = 20;
			} else if (teams[6].code.equals(selectedTeam.code)) {
				resultCode = 10;
			}
			if (teams[teams.length - 1].code.equals(selectedTeam.code)) {
				resultCode = -30;
			} else if (teams[teams.length - 2].code.equals(selectedTeam.code)) {
				resultCode = -20;
			} else if (teams[teams.length - 3].code.equals(selectedTeam.code)) {
				resultCode = -10;
			}
		}
		return resultCode;
	}

	@Override
	public void loadState(DataStore store, int slot) {
		// Every key gets the slot number appended, so each save slot keeps its own season.
		teams = store.getValues("teamsOfLiga" + leagueId + slot);
		week = store.getInt("week" + slot);
		scoreTeam1 = store.getInt("scoreTeam1" + slot);
		scoreTeam2 = store.getInt("scoreTeam2" + slot);
		selectedTeam = store.getValue("teamSelected" + slot);
		opponentTeam = store.getValue("team_2" + slot);
		// League 1000 reads "fixturesD1"; all other leagues read the same "fixturesD2" key.
		if (leagueId == 1000) {
			fixtures = store.getObject("fixturesD1" + slot);
		} else {
			fixtures = store.getObject("fixturesD2" + slot);
		}
	}

	@Override
	public boolean resolveRound() {
		selectionMade = false;
		// This refreshes the index pairs for the current week before the matches are scanned.
		reloadTeams();
		Fixture fixture = new Fixture();
		fixture.load(leagueId);
		// The match holding the selected team is not simulated. Instead, selectedTeam and
		// opponentTeam are pointed at the array entries, so the result recorded later lands in the
		// table. Every other pairing is played through Fixture.
		for (int i = 0; i < teamCount / 2; ++i) {
			if ((teams[homeIndices[i]].code.equals(selectedTeam.code))) {
				opponentTeam = teams[awayIndices[i]];
				selectedTeam = teams[homeIndices[i]];
				selectedTeam.isHome = true;
				opponentTeam.isHome = false;
				selectionMade = true;
			} else if ((teams[awayIndices[i]].code.equals(selectedTeam.code))) {
				opponentTeam = teams[homeIndices[i]];
				selectedTeam = teams[awayIndices[i]];
				selectedTeam.isHome = false;
				opponentTeam.isHome = true;
				selectionMade = true;
			} else {
				fixture.play(teams[homeIndices[i]], teams[awayIndices[i]], true);
			}
		}
		// The result is true only when the selected team has a match in this league during this
		// week.
		return selectionMade;
	}

	@Override
	public void saveState(DataStore store, int slot) {
		// The table is written only after it has been loaded; the team pair is written only after
		// resolveRound found the selected team's match.
		if (teams != null) {
			store.putValues("teamsOfLiga" + leagueId + slot, teams);
		}
		store.putInt("week" + slot, week);
		if (selectionMade) {
			if (selectedTeam != null) {
				store.putValue("teamSelected" + slot, selectedTeam);
			}
			if (opponentTeam != null) {
				store.putValue("team_2" + slot, opponentTeam);
			}
		}
	}

	@Override
	public void setStage(int stage) {
		// Stage 1 shows fixtures with "VS" and stage 2 shows scores; any other value leaves the
		// current view unchanged.
		switch (stage) {
			case 0:
				buildStandingsTable();
				break;
			case 1:
				buildFixturesView(false);
				break;
			case 2:
				buildFixturesView(true);
				break;
			case 3:
				buildWinnerView();
				break;
		}
	}

	@Override
	public void clearState() {
		// League.csv is read only when no table exists yet, for example on a new game.
		if (teams != null) {
			sortTeams(teams);
		} else {
			loadTeamsFromCsv();
			sortTeams(teams);
		}
	}

	@Override
	public void revertSelection(boolean matchCompleted) {
		// The call does nothing once the season is over.
		if (!isRoundOver()) {
			if (!matchCompleted) {
				if (opponentTeam != null) {
					// Restores the saved match scores before the result is recorded, except when
					// the match was completed or there is no opponent.
					selectedTeam.score = scoreTeam1;
					opponentTeam.score = scoreTeam2;
				}
			}
			// This rebuilds the current week's pairs so the loop can find the selected team's
			// match.
			reloadTeams();
			// The opponent test stops the loop when no match was set up. For the matching pair,
			// updateStandings adds the result and the two teams are written back into their slots.
			for (int i = 0; opponentTeam != null && i < teamCount / 2; ++i) {
				if ((teams[homeIndices[i]].code).equals(selectedTeam.code)) {
					updateStandings();
					teams[homeIndices[i]] = selectedTeam;
					teams[awayIndices[i]] = opponentTeam;
				} else {
					if ((teams[awayIndices[i]].code).equals(selectedTeam.code)) {
						updateStandings();
						teams[awayIndices[i]] = selectedTeam;
						teams[homeIndices[i]] = opponentTeam;
					}
				}
			}
			// Clearing the opponent makes a second call before the next resolveRound skip the
			// loop, so the match is not counted twice.
			opponentTeam = null;
		}
	}

	/**
	 * Returns the field array itself, so a caller sees and can change the live table.
	 */
	public Team[] getStandings() {
		sortTeams(teams);
		return teams;
	}

	public ArrayList<Team> getQualifiedTeams() {
		ArrayList<Team> results = new ArrayList<Team>();
		// League 1000 returns the last three array entries in array order; any other league
		// returns only the first entry.
		if (leagueId == 1000) {
			for (int i = teams.length - 3; i < teams.length; ++i) {
				results.add(teams[i]);
			}
		} else {
			results.add(teams[0]);
		}
		return results;
	}

	protected void updateStandings() {
		// Points are 3 for a win, 1 each for a draw and 0 for a loss. For example, a 2-1 result
		// gives the selected team 3 points, goals for +2, goals against +1 and goal difference +1;
		// the opponent gets goals for +1, goals against +2 and goal difference -1.
		selectedTeam.played++;
		opponentTeam.played++;
		if (selectedTeam.score > opponentTeam.score) {
			selectedTeam.points += 3;
		} else if (selectedTeam.score < opponentTeam.score) {
			opponentTeam.points += 3;
		} else {
			selectedTeam.points++;
			opponentTeam.points++;
		}
		selectedTeam.goalsFor += selectedTeam.score;
		// The chained assignment stores the opponent's new goalsFor total in opponentGoalsFor,
		// and the later one stores its new goalsAgainst total in opponentGoalsAgainst, so the
		// opponent's goal difference below works from the updated totals.
		int opponentGoalsFor = opponentTeam.goalsFor += opponentTeam.score;
		selectedTeam.goalsAgainst += opponentTeam.score;
		int opponentGoalsAgainst = opponentTeam.goalsAgainst += selectedTeam.score;
		selectedTeam.goalDifference = (selectedTeam.goalsFor - selectedTeam.goalsAgainst);
		opponentTeam.goalDifference = (opponentGoalsFor - opponentGoalsAgainst);
	}

	public void buildFixturesView(boolean showResults) {
		// The week number is added to the text before the overlay lookup, so each week has its own
		// lookup key.
		titleLabel.setText(gameContext.overlay.get(("الأسبوع " + week)));
		reloadTeams();
		contentTable.clear();
		Table fixturesTable = new Table();
		contentTable.add(fixturesTable).height(350).padTop(50);

		// Page p shows matches 4p to 4p + 3. Slots beyond teamCount / 2 get blank 51-high rows, so
		// the last page keeps the same layout height.
		for (int i = (currentPage) * maxPageItems; i < (currentPage + 1) * maxPageItems; ++i) {
			if (i < teamCount / 2) {
				Table matchTable = new Table();
				TextureRegionDrawable tableBackground = new TextureRegionDrawable(gameContext.atlas.findRegion("scoreBoard"));
				matchTable.background(tableBackground);
				fixturesTable.add(matchTable).expand();
				fixturesTable.row();

				Table teamTable = new Table();
				// The away team is drawn on the left and the home team on the right.
				Image teamFlagImage = new Image(gameContext.atlas.findRegion(teams[awayIndices[i]].code + "Flag"));
				teamTable.add(teamFlagImage).left().width(38);
				Label teamNameLabel = new Label(gameContext.overlay.get(teams[awayIndices[i]].nameKey), new Label.LabelStyle(gameContext.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
				teamNameLabel.setAlignment(Align.center);
				teamTable.add(teamNameLabel).width(133);
				matchTable.add(teamTable);

				Label matchInfoLabel = new Label("VS", new Label.LabelStyle(gameContext.headerFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
				if (showResults) {
					// The score is shown away first and home second, matching the left-to-right
					// order of the teams.
					matchInfoLabel.setText(teams[awayIndices[i]].score + " - " + teams[homeIndices[i]].score);
				}
				matchInfoLabel.setAlignment(Align.center);
				matchTable.add(matchInfoLabel).width(97).padTop(5);

				teamNameLabel = new Label(gameContext.overlay.get(teams[homeIndices[i]].nameKey), new Label.LabelStyle(gameContext.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
				teamNameLabel.setAlignment(Align.center);
				teamTable = new Table();
				teamTable.add(teamNameLabel).width(133);
				teamFlagImage = new Image(gameContext.atlas.findRegion(teams[homeIndices[i]].code + "Flag"));
				teamTable.add(teamFlagImage).right().width(38);
				matchTable.add(teamTable);
			} else {
				fixturesTable.add().expand().height(51);
				fixturesTable.row();
			}
		}
	}

	public void buildWinnerView() {
		titleLabel.setText(gameContext.overlay.get("الفائز"));
		// Both paging buttons are hidden here, and no other method in this class makes them
		// visible again.
		backButton.setVisible(false);
		arrowButton.setVisible(false);
		contentTable.clear();
		Table championTable = new Table();
		championTable.top();
		contentTable.add(championTable).height(350).padTop(140);

		// ========== WINNER DISPLAY ==========
		Table winnerTable = new Table();
		TextureRegionDrawable winnerBackground = new TextureRegionDrawable(gameContext.atlas.findRegion("tableTrophy"));
		winnerTable.background(winnerBackground);

		championTable.add(winnerTable).padBottom(-90).height(50);
		championTable.row();
		// Only league 1000 adds the trophy image above the winner row.
		if (leagueId == 1000) {
			Image trophyImage = new Image(gameContext.atlas.findRegion("egyptLeague1Trophy"));
			winnerTable.add(trophyImage).padTop(-145).colspan(3);
			winnerTable.row();
		}
		// Winner team name and flags
		Image flagImage = new Image(gameContext.atlas.findRegion(teams[0].code + "Flag"));
		winnerTable.add(flagImage).padTop(-4);

		Label winnerNameLabel = new Label(gameContext.overlay.get(teams[0].nameKey), new Label.LabelStyle(gameContext.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
		winnerNameLabel.setAlignment(Align.center);
		winnerTable.add(winnerNameLabel).padLeft(50).padRight(50).padTop(-4).width(150);

		flagImage = new Image(gameContext.atlas.findRegion(teams[0].code + "Flag"));
		winnerTable.add(flagImage).padTop(-4);

		// Additional league display
		if (leagueId == 1000) {
			championTable.row();
			Table promotionTable = new Table();
			championTable.add(promotionTable).padTop(90);

			Table relegationTable = new Table(); // الهابطون.
			TextureRegionDrawable relegationBackground = new TextureRegionDrawable(gameContext.atlas.findRegion("depTable"));
			relegationTable.background(relegationBackground);
			promotionTable.add(relegationTable);

			Table promotedTable = new Table(); // الصاعدون.
			TextureRegionDrawable promotedBackground = new TextureRegionDrawable(gameContext.atlas.findRegion("arrTable"));
			promotedTable.background(promotedBackground);
			promotionTable.add(promotedTable);

			// الهابطون.
			Label.LabelStyle relegationLabelStyle = new Label.LabelStyle(gameContext.labelFont, Color.WHITE);
			Label relegationLabel = new Label(gameContext.overlay.get("المغادرون"), relegationLabelStyle);//الهابطون
			relegationTable.add(relegationLabel).colspan(2).height(52).padBottom(5);
			relegationTable.row();
			// i counts from 3 down to 1, which lists entries teamCount - 3, teamCount - 2 and
			// teamCount - 1: the last three in array order.
			for (int i = 3; i > 0; --i) {
				Label teamNameLabel = new Label(gameContext.overlay.get(teams[teamCount - i].nameKey), new Label.LabelStyle(gameContext.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
				teamNameLabel.setAlignment(Align.right);
				relegationTable.add(teamNameLabel).height(50).width(150).padRight(10);
				Image teamFlagImage = new Image(gameContext.atlas.findRegion(teams[teamCount - i].code + "Flag"));
				relegationTable.add(teamFlagImage);
				relegationTable.row();
			}

			Label promotionLabel = new Label(gameContext.overlay.get("الوافدون"), relegationLabelStyle);//الصاعدون
			promotedTable.add(promotionLabel).colspan(2).height(52).padBottom(5);
			promotedTable.row();
			// This reads qualifiedTeams entries 2, 1 and 0, so the list needs at least three teams
			// for league 1000.
			for (int i = 2; i >= 0; --i) {
				Label teamNameLabel = new Label(gameContext.overlay.get(qualifiedTeams.get(i).nameKey), new Label.LabelStyle(gameContext.bodyFont, new Color(0.99607843f, 0.9254902f, 0.023529412f, 1)));
				teamNameLabel.setAlignment(Align.right);
				promotedTable.add(teamNameLabel).height(50).width(150).padRight(10);
				Image teamFlagImage = new Image(gameContext.atlas.findRegion(qualifiedTeams.get(i).code + "Flag"));
				promotedTable.add(teamFlagImage);
				promotedTable.row();
			}
		}
	}

	/**
	 * Swaps the qualified teams into the league, then reshuffles the ranks and restarts at week one.
	 */
	@Override
	public void clear() {
		// For league 1000, entry i of qualifiedTeams is swapped with position length - 1 - i:
		// entry 0 with the last place and entry 1 with the second-last. Other leagues swap with
		// the top positions instead.
		if (leagueId == 1000) {
			for (int i = 0; i < qualifiedTeams.size(); ++i) {
				swapTeams(qualifiedTeams.get(i), teams[teams.length - 1 - i]);
			}
		} else {
			for (int i = 0; i < qualifiedTeams.size(); ++i) {
				swapTeams(qualifiedTeams.get(i), teams[i]);
			}
		}
		// Ranks 0 to n-1 are shuffled, and each team is replaced by a new Team built only from its
		// code, name key and rating, with a distinct random rank.
		ArrayList<Integer> ranks = new ArrayList<Integer>();
		for (int i = 0; i < teams.length; ++i) ranks.add(i);
		Collections.shuffle(ranks);
		for (int i = 0; i < teams.length; ++i) {
			teams[i] = new Team(teams[i].code, teams[i].nameKey, ranks.get(i), teams[i].rating);
		}
		// A restart at week 1 makes reloadTeams read fixture row 0.
		week = 1;
	}

	@Override
	public boolean isRoundOver() {
		// The season is a double round robin of 2 × (teamCount - 1) weeks: for 18 teams it ends
		// when week reaches 35, and for 16 teams when week reaches 31.
		return (week > (teamCount - 1) * 2);
	}

	@Override
	public void advanceRound() {
		++week;
	}

	public Team getTopTeam() {
		// Returns the first entry in the current array order, with no sort beforehand.
		return teams[0];
	}
}
