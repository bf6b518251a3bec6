/*
 * Drives a season screen through a saved four-step cycle held in mode: 0 sets this week's
 * competition flags, 1 resolves a round, 2 advances every panel, and 3 totals the season's coins
 * and carries the standings into the next season. loadState reads the slot named by the "liga" key
 * and builds the KnockoutPanel list with buildMatches from mode and the flags. It then drops
 * panels whose round is over. advanceWeek moves one step, saves with saveState, and opens a fresh
 * LeagueScreen, sometimes after an interstitial that renderContent waits on. The season's end runs
 * advanceWeek in mode 3, then updateState with BaseScreen.state 5, which calls updateMatchTables
 * on the full panel list.
 */
package app.match;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.DataStore;
import app.game.GameScreen;
import app.tournament.AfricanClubCupScreen;
import app.tournament.BracketScreen;
import app.tournament.CupBracketScreen;
import app.tournament.KnockoutPanel;
import app.tournament.LeagueTableScreen;
import app.tournament.SuperCupPanel;
import app.tournament.TournamentPanel;
import app.tournament.TournamentScreen;
import app.tournament.WorldCupScreen;

import java.util.ArrayList;

import app.widgets.AdErrorDialog;
import app.widgets.CoinsLabel;
import widget.ModeSelectPanel;
import app.widgets.StadiumOptionButton;

import model.Team;

public class LeagueScreen extends StageScreen {

    /**
     * Step of the weekly cycle, 0 to 3, as advanced by advanceWeek; in modes 1 and 2 buildMatches
     * lists only the flagged competition, in modes 0 and 3 it lists all of them.
     */
    private int mode ;
    private int week;
    /**
     * Counts competition steps within the current week: updateFlagsForWeek reads it and bumps it,
     * and advanceWeek sets it back to 0 once a league-table round has been advanced.
     */
    private int matchWeek;
    /**
     * In modes 1 and 2 the first of these flags that is true, in buildMatches order, picks the
     * panels shown; all of them are saved per slot.
     */
    private boolean playCup ;
    private boolean playSuperCup ;
    private boolean playAfricanCL;
    private boolean playConfederation ;
    private boolean playAfricanSuperCup ;
    private boolean playArabCup ;
    private boolean playWorldCup;
    /**
     * Read from the slot and, in mode 2, handed to each panel's revertSelection.
     */
    private boolean isMatchCompleted;

    private final CoinsLabel coinsLabel;
    /**
     * Sum of the panels' result codes from advanceWeek's mode 3 step, added to the stored coins in
     * updateState; it can be negative.
     */
    private int coinsWon ;
    /**
     * Panels for the current step; buildMatches rebuilds it and loadState removes finished ones,
     * so its contents and indexes depend on mode.
     */
    private ArrayList<KnockoutPanel>matches;
    private String sp;
    /**
     * Both navigation flags are set only when an interstitial is shown, and renderContent acts on
     * them once the ad reports closed.
     */
    private boolean goToNextMatch;
    private boolean goToMatch ;

    /**
     * loadState has to run before the header and the mode panel are built, because both take mode
     * and matches, and the header copies the static nextButtonTouched that loadState restores.
     */
    public LeagueScreen(final GameScreen game){
        super(game);
        this.game.control.setBannerVisible(true);
       //load the save slot's data
        loadState(this.game.store);
        coinsLabel = new CoinsLabel(this);
        rootTable.top();

      rootTable.background(new TextureRegionDrawable(game.atlas.findRegion("background-menu")));

        Table table = new Table();
        table.top();

        rootTable.add(table).width(440).height(67);

        //header buttons: back, stadium and next
        StadiumOptionButton  headerButtons = new StadiumOptionButton(mode,this);
        // Copied here, before show() resets the static flag to false, so the header keeps the
        // value restored from the save.
        headerButtons.nextButtonTouched = BaseScreen.nextButtonTouched;
        table.add(headerButtons).top().left().expand().width(279).height(61);

        //coin count
        table.add(coinsLabel).top().right().expand();

        rootTable.row();
        final ModeSelectPanel modeSelectPanel = new ModeSelectPanel(
                game, matches,mode);
        rootTable.add(modeSelectPanel).padBottom(5);
      rootTable.row();

      //table for the panel's page buttons
      Table tableModes = new Table();
      rootTable.add(tableModes);
      modeSelectPanel.setModeTable(tableModes);
      //put the page buttons into that table
      modeSelectPanel.showModeButtons(matches,mode);

    }

    /**
     * Runs every frame: claimReward first, then the coin refresh, then the handoff from a closed
     * interstitial.
     */
    @Override
    void renderContent(float delta) {
        claimReward();
        //update the coin count
        if(coinsLabel!=null)
            coinsLabel.setCoins(this.game.store.getInt("numberOfCoins"));
       if (game.control.isInterstitialClosed()){
            // The closed flag is cleared before acting, so each closed ad triggers at most one
            // screen change.
            game.control.setInterstitialClosed(false);
            if(goToMatch){
                goToMatch = false;
               game.setScreen(new FadeScreen(this,new MatchScreen(game)));
            }else if (goToNextMatch){
                goToNextMatch = false;
                game.setScreen(new FadeScreen(this,new LeagueScreen(game)));
            }
        }
    }


    /**
     * Builds the panel list from mode and the flags; loadState calls it and may call it a second
     * time after switching to mode 3.
     */
    public void buildMatches() {
        matches = new ArrayList<KnockoutPanel>();
        // Only one competition is listed per step, chosen in this priority order. The African club
        // cup flag also brings in the TournamentPanel, matching updateFlagsForWeek, which sets
        // both flags together.
        if(mode==1||mode==2){
            if(playCup){
                matches.add(new CupBracketScreen(game));
            }else if(playSuperCup){
                matches.add(new SuperCupPanel(game));
            }else if(playAfricanCL){
                matches.add(new AfricanClubCupScreen(game,mode));
                matches.add(new TournamentPanel(game,mode));
            }else if(playConfederation){
                matches.add(new TournamentPanel(game,mode));
            }else if(playAfricanSuperCup){
                matches.add(new BracketScreen(game));
            }else if(playArabCup){
                matches.add(new TournamentScreen(game,mode));

            }else if(playWorldCup){
                matches.add(new WorldCupScreen(game));
            }else {
                matches.add(new LeagueTableScreen(game,1000,mode));
                matches.add(new LeagueTableScreen(game,2000,mode));
                matches.add(new LeagueTableScreen(game,3000,mode));
                matches.add(new LeagueTableScreen(game,4000,mode));
            }
        }else if(mode==0||mode==3){
            matches.add(new LeagueTableScreen(game,1000,mode));
            matches.add(new LeagueTableScreen(game,2000,mode));
            matches.add(new LeagueTableScreen(game,3000,mode));
            matches.add(new LeagueTableScreen(game,4000,mode));
            matches.add(new CupBracketScreen(game));
            matches.add(new SuperCupPanel(game));
            matches.add(new AfricanClubCupScreen(game,mode));
            matches.add(new TournamentPanel(game,mode));
            matches.add(new BracketScreen(game));
            matches.add(new TournamentScreen(game,mode));
            matches.add(new WorldCupScreen(game));
        }
    }

    /**
     * From mode 1 it goes back to mode 0 and undoes updateFlagsForWeek's increment, so the next
     * advanceWeek re-evaluates the same step: matchWeek 1 becomes 0 and that week's first flags
     * are set again. In other modes it only saves and reloads.
     */
    public void continueSeason() {
        if(mode==1){
            matchWeek--;
            mode = 0;
        }
        saveState(game.store);
        game.setScreen(new FadeScreen(game.getScreen(),new LeagueScreen(game)));
    }

    /**
     * Restores the slot's state, then lists the panels for the current mode and lets each panel
     * load its own state from the same slot.
     */
    public void loadState(DataStore store) {
        int slot = store.getInt("liga");
        mode = store.getInt("modeTable"+slot);
        week = store.getInt("week"+slot);
        matchWeek = store.getInt("matchWeek"+slot);
        isMatchCompleted = store.getBoolean("isMatchCompleted"+slot,false);

        playCup = store.getBoolean("playCup"+slot,false);
        playSuperCup = store.getBoolean("playSuperCup"+slot,false);
        playAfricanCL = store.getBoolean("playAfricanCL"+slot,false);
        playConfederation = store.getBoolean("playConfederation"+slot,false);
        playAfricanSuperCup = store.getBoolean("playAfricanSuperCup"+slot,false);
        playArabCup = store.getBoolean("playArabCup"+slot,false);
        playWorldCup = store.getBoolean("playWorldCup"+slot,false);

        buildMatches();
        ArrayList<KnockoutPanel>finishedMatches = new ArrayList<KnockoutPanel>();
        for(KnockoutPanel match : matches){
            match.loadState(store,slot);
            // In mode 2 each panel is told whether the played match was completed.
            if(mode==2){
                match.revertSelection(isMatchCompleted);
            }
            // Only in modes 1 and 2 are finished panels dropped; they are removed in a second loop
            // because removing from the list inside the for-each would throw
            // ConcurrentModificationException.
            if((mode==1||mode==2)&&match.isRoundOver()){
                finishedMatches.add(match);
            }
        }
        //remove from matches
        for(KnockoutPanel match : finishedMatches){
            matches.remove(match);
        }
        // Mode 1 turns into mode 3 when every listed panel is finished; for example, a mode 1 list
        // holding only a CupBracketScreen whose round is over ends up empty. Mode 3 is rebuilt in
        // full, with every panel loaded again, so updateMatchTables can index it.
        if((mode==1||mode==3)&&(matches.isEmpty()||mode==3)){
            mode=3;
            buildMatches();
            LeagueTableScreen division2 = null;
            LeagueTableScreen division3 = null;
            LeagueTableScreen division4 = null;
            LeagueTableScreen division1 = null;
            for(KnockoutPanel panel:matches){
                panel.loadState(store,slot);
                // This relies on the panels with competitionId 0 to 3 being LeagueTableScreen
                // instances, and on each of those values being present. Otherwise the cast or the
                // qualified-team lookup below fails.
                if(panel.competitionId==0){
                    division1=  (LeagueTableScreen)panel;
                }else if(panel.competitionId==1){
                    division2= (LeagueTableScreen)panel;
                }else if(panel.competitionId==2){
                    division3 = (LeagueTableScreen)panel;
                }else if(panel.competitionId==3){
                    division4= (LeagueTableScreen)panel;
                }
            }
            if(mode==3){
                ArrayList<Team>teams = new ArrayList<Team>();
                // The top qualified team of each of the three tables feeds the table whose
                // competitionId is 0.
                teams.add(division2.getQualifiedTeams().get(0));
                teams.add(division3.getQualifiedTeams().get(0));
                teams.add(division4.getQualifiedTeams().get(0));
                division1.qualifiedTeams = teams;
            }
        }
        // Restored before the constructor builds the header that copies it.
        BaseScreen.nextButtonTouched = store.getBoolean("isNextBtnTouched"+slot,false);
        // clearState runs only after every remaining panel has loaded.
        for(KnockoutPanel match :matches){
            match.clearState();
        }
    }

    /**
     * Performs one step of the mode cycle, saves, and moves to the next screen; mode 3 instead
     * shows the season summary and returns early.
     */
    public void advanceWeek(){
        boolean playerPlays = false;
        // Mode 0 sets the flags that the next loadState uses to pick this step's panels.
        if(mode==0){
            updateFlagsForWeek();
            mode=1;
        }else if(mode==1){
            // Every listed panel is resolved, even after one has already reported a player match.
            for(KnockoutPanel match:matches){
                // Any panel where the player's team plays leads to a match, but every panel is
                // still resolved.
                if(match.resolveRound()) {
                    playerPlays = true;
                }
            }
            mode = 2;
        }else if(mode==2){
            // Mode 2 advances every listed panel and returns to mode 0.
            mode = 0;
            for(KnockoutPanel match:matches){
                match.advanceRound();
                // matchWeek returns to 0 only after a step whose list held the league tables, i.e.
                // no competition flag was set, so that week's competition steps are over.
                if(match instanceof LeagueTableScreen){
                    matchWeek = 0;
                }
            }
            // Weeks 12 and 21 also prepare knockout stages on panels built apart from the list:
            // each one is loaded from the slot, changed, and saved back directly.
            if(week==12){
                TournamentScreen arabCup = new TournamentScreen(game,1);
                int slot = game.store.getInt("liga");
                arabCup.loadState(game.store,slot);
                arabCup.setupKnockoutTeams();
                arabCup.saveState(game.store,slot);
            }
            if(week==21){
                AfricanClubCupScreen afroCup = new AfricanClubCupScreen(game,1);
                int slot = game.store.getInt("liga");
                afroCup.loadState(game.store,slot);
                afroCup.buildKnockoutFromGroups();
                afroCup.saveState(game.store,slot);
                TournamentPanel confederation = new TournamentPanel(game,1);
                confederation.loadState(game.store,slot);
                confederation.pairKnockoutTeams();
                confederation.saveState(game.store,slot);

            }

        }else if(mode==3){
           coinsWon =0;
           // Mode 3 sums every panel's result code into coinsWon.
           for(KnockoutPanel match : matches){
               coinsWon+= match.getResultCode();
           }
           // One of three messages is picked by the sign of coinsWon; a loss is shown as a
           // positive count, so -40 appears as 40.
           if(coinsWon>0){
              sp = "انتقل فقط للموسم الجديد.";
              sp+="\n";
              sp+="سيتم إضافتها الى رصيدك.";
              sp+="\n" +" مبروك، لقد فزت ب"+coinsWon+" عملة.";
           }else if(coinsWon==0){
               sp = "انتقل للموسم الجديد.\nلسوء الحظ، لم تفز بأي عملة.";
           }else{
               sp = "من رصيدك. انتقل للموسم الجديد.\n" +
                       " لسوء الحظ، سيتم خصم"+(-coinsWon)+" عملة";
           }
           final AdErrorDialog summaryDialog = new AdErrorDialog("الحصيلة",
                    sp,false,this);
            addBackground();
            // State 5 makes updateState apply coinsWon, clamp the total and roll the tables over;
            // returning here skips the save and screen change below.
            BaseScreen.state = 5;
            summaryDialog.show(stage);
            return;
     }

      // Saved before any screen change so the next LeagueScreen's loadState reads the new mode.
      saveState(game.store);
      // the next screen is opened from renderContent once the ad is closed
      if(playerPlays) {
          game.control.showInterstitial(0);
          goToMatch = true;
        }else {
            // Without a loaded interstitial the next LeagueScreen opens at once. With one, Java
            // precedence splits the test into two alternatives: the new mode is 1, week is a
            // multiple of 5 and no flag is set; or the new mode is 2, week is even and some flag
            // is set. Week 20 in mode 1 with no flags shows the ad; week 20 in mode 2 with no
            // flags does not.
            if (game.control.isInterstitialLoaded()){
                 if(mode==1&&week%5==0&&  !(playAfricanCL||playConfederation||playAfricanSuperCup||
                        playCup||playArabCup||playSuperCup||playWorldCup)||
                        mode==2&&week%2==0&&(playWorldCup||playCup||playConfederation||
                                playArabCup||
                                playAfricanCL||
                                playAfricanSuperCup||playSuperCup)){
                    goToNextMatch = true;
                    game.control.showInterstitial(0);
                }else {
                    game.setScreen(new FadeScreen(this,new LeagueScreen(game)));
                }
            }else{
                game.setScreen(new FadeScreen(this,new LeagueScreen(game)));
            }
        }
    }

    /**
     * The week sets below don't overlap, so at most one block runs and matchWeek rises by one at
     * most; other weeks leave flags and matchWeek unchanged. Week 2 trace: step 0 sets both
     * African flags and matchWeek becomes 1. The league tables aren't listed that step, so it
     * stays 1, and the next call clears both flags and makes it 2. The tables then play, after
     * which advanceWeek resets it to 0.
     */
    private void updateFlagsForWeek() {

        if(week == 1){
            if(matchWeek == 0){
                playAfricanSuperCup = true;
            }else if(matchWeek==1){
                playAfricanSuperCup = false;
            }
            matchWeek++;
        }
        if(week ==2||week == 4||
                week ==10||week ==12||
                week ==14||week ==16||
                week ==18||week ==20||
                week ==22||week ==24||
                week ==30||week ==32||week ==34 ){
            if(matchWeek==0){
                playAfricanCL = true;
                playConfederation = true;
            }else if(matchWeek==1){
                playAfricanCL = false;
                playConfederation = false;
            }
            matchWeek++;
        }
        if(week ==6||week ==8){
            if(matchWeek==0){
                playConfederation = true;
            }else if(matchWeek==1){
                playConfederation = false;
            }
            matchWeek++;
        }
        if(week ==5||week ==7||
                week ==11||week ==13||
                week ==19||week ==23||
                week ==25||week ==26||
                week ==28||week ==29){
            // True only on a week's first step and false on every later one, so these weeks have
            // one competition step.
            playArabCup = matchWeek==0;
            matchWeek++;
        }
        if(week ==3||week ==9||
                week ==15||week ==21||
                week ==27){
            playCup = matchWeek==0;
            matchWeek++;
        }
        // Three steps: step 0 plays the Arab cup, step 1 the cup, and step 2 and later neither,
        // which leaves the league round.
        if(week ==31||week ==33 ){
            if(matchWeek==0){
                playArabCup = true;
            }else if(matchWeek==1){
                playArabCup = false;
                playCup = true;
            }else{
                playCup = false;}
            matchWeek++;
        }
        // Step 0 is the Super Cup, steps 1 to 4 the World Cup, and step 5 and later neither, so
        // week 17 has five competition steps.
        if(week == 17){
            if(matchWeek == 0){
                playSuperCup = true;
            }else if(matchWeek==1 || matchWeek==2 || matchWeek ==3 || matchWeek==4){
                playSuperCup = false;
                playWorldCup = true;
            }else{
                playWorldCup = false;}
            matchWeek++;
        }
    }

    /**
     * Sets next season's entrants for every competition from this season's results. It needs the
     * full list built for modes 0 and 3 and casts by position; updateState calls it with that list
     * still loaded from loadState's mode 3 path.
     */
    public void updateMatchTables() {
        LeagueTableScreen tab1 = (LeagueTableScreen)matches.get(0);
        LeagueTableScreen tab2 = (LeagueTableScreen)matches.get(1);
        LeagueTableScreen tab3 = (LeagueTableScreen)matches.get(2);
        LeagueTableScreen tab4 = (LeagueTableScreen)matches.get(3);
        CupBracketScreen cup = (CupBracketScreen)matches.get(4);
        SuperCupPanel superCup = (SuperCupPanel)matches.get(5);
        AfricanClubCupScreen afroCup = (AfricanClubCupScreen)matches.get(6);
        TournamentPanel confederation = (TournamentPanel)matches.get(7);
        BracketScreen africanSuperCup = (BracketScreen)matches.get(8);
        TournamentScreen arabCup = (TournamentScreen)matches.get(9);

        Team[] teams = new Team[2];
        teams[0] = new Team(tab1.getTopTeam().code,tab1.getTopTeam().nameKey,0,tab1.getTopTeam().rating);
        // Super Cup pairing: table 1's top team against the cup winner, or against table 1's
        // runner-up when the cup winner is that top team.
        if(teams[0].code.equals(cup.getFirstTeam().code)){
            teams[1] = new Team(tab1.getStandings()[1].code,
                    tab1.getStandings()[1].nameKey,1,tab1.getStandings()[1].rating);
        }else{
            teams[1] = new Team(cup.getFirstTeam().code,
                    cup.getFirstTeam().nameKey,1,cup.getFirstTeam().rating);
        }

        superCup.setTeams(teams);
        teams = new Team[2];
        teams[0] = new Team(afroCup.getChampion().code,afroCup.getChampion().nameKey,0,afroCup.getChampion().rating);
        teams[1] = new Team(confederation.getFirstTeam().code,confederation.getFirstTeam().nameKey,1,confederation.getFirstTeam().rating);
        africanSuperCup.setTeams(teams);
        ArrayList<Team>lv1Teams = new ArrayList<Team>();
        // African club cup entrants are table 1's top two, ranks 0 and 1, plus the cup's champion
        // at rank 2 when it is seeded and not already one of them.
        lv1Teams.add(new Team(tab1.getStandings()[0].code,
                tab1.getStandings()[0].nameKey,0,tab1.getStandings()[0].rating));
        lv1Teams.add(new Team(tab1.getStandings()[1].code,
               tab1.getStandings()[1].nameKey,1,tab1.getStandings()[1].rating));
        if(afroCup.getChampion().seeded&&
            !lv1Teams.get(0).code.equals(afroCup.getChampion().code)&&!lv1Teams.get(1).code.equals(afroCup.getChampion().code)){
            lv1Teams.add(new Team(afroCup.getChampion().code,afroCup.getChampion().nameKey,2,afroCup.getChampion().rating));
        }
        afroCup.setInitialTeams(lv1Teams);

       boolean cupWinnerInLv1 = false;
        for(Team t : lv1Teams){
            if(t.code.equals(cup.getFirstTeam().code)){
                cupWinnerInLv1= true;
            }
        }
        ArrayList<Team>lv2Teams = new ArrayList<Team>();
        // The empty branch means a cup winner already entered in the African club cup is not added
        // again to the confederation list.
        if(cupWinnerInLv1){

        }else{
            lv2Teams.add(new Team(cup.getFirstTeam().code,
                    cup.getFirstTeam().nameKey,0,cup.getFirstTeam().rating));
        }
        // Fills up to two places from table 1 starting at index 2, skipping the African champion
        // and the cup winner, with rank i-1. If neither is in standings 2 or 3 and the cup winner
        // was already placed, indexes 2 and 3 enter with ranks 1 and 2.
        int i =2;
        while(lv2Teams.size()<2){
            if(!(tab1.getStandings()[i].code.equals(afroCup.getChampion().code)||tab1.getStandings()[i].code.equals(cup.getFirstTeam().code))){
                lv2Teams.add(new Team(tab1.getStandings()[i].code,
                        tab1.getStandings()[i].nameKey,i-1,tab1.getStandings()[i].rating));
            }
            i++;
        }
        // order is always 2 here, so an added local confederation winner gets rank 2.
        int order = lv2Teams.size();
        if(confederation.getFirstTeam().seeded&&!lv2Teams.get(0).code.equals(confederation.getFirstTeam().code)
                &&!lv2Teams.get(1).code.equals(confederation.getFirstTeam().code)){
            lv2Teams.add(new Team(confederation.getFirstTeam().code,confederation.getFirstTeam().nameKey,order,confederation.getFirstTeam().rating));
        }
        confederation.setInitialTeams(lv2Teams);
        lv1Teams = new ArrayList<Team>();
        boolean arabCupWinnerInLv1 = false;
        int k =0;
        // Takes table 1's first two teams, ranks 0 and 1, noting whether either is the Arab cup
        // winner.
        while(lv1Teams.size()<2){
            Team t = tab1.getStandings()[k];
            lv1Teams.add(new Team(t.code,t.nameKey,k,t.rating));

            if(t.code.equals(arabCup.getFirstTeam().code)){
                arabCupWinnerInLv1 = true;
            }
            k++;
        }
        order = lv1Teams.size();
        // The Arab cup winner is added at rank 2 only when seeded and not already among the top
        // two.
        if(arabCup.getFirstTeam().seeded&&!arabCupWinnerInLv1){
            lv1Teams.add(new Team(arabCup.getFirstTeam().code,
                    arabCup.getFirstTeam().nameKey,order,arabCup.getFirstTeam().rating));
        }
       arabCup.setInitialTeams(lv1Teams);
       // Exchange between tables: tables 2 to 4 each take one of table 1's qualified teams
       // (indexes 0 to 2), and table 1 takes the top qualified team of each. Every
       // getQualifiedTeams read happens before the clear() calls below.
       tab2.qualifiedTeams = new ArrayList<Team>();
       tab2.qualifiedTeams.add(new Team(tab1.getQualifiedTeams().get(0).code,tab1.getQualifiedTeams().get(0).nameKey,
               tab1.getQualifiedTeams().get(0).rank,tab1.getQualifiedTeams().get(0).rating));

        tab3.qualifiedTeams = new ArrayList<Team>();
        tab3.qualifiedTeams.add(new Team(tab1.getQualifiedTeams().get(1).code,tab1.getQualifiedTeams().get(1).nameKey,
                tab1.getQualifiedTeams().get(1).rank,tab1.getQualifiedTeams().get(1).rating));

        tab4.qualifiedTeams = new ArrayList<Team>();
        tab4.qualifiedTeams.add(new Team(tab1.getQualifiedTeams().get(2).code,tab1.getQualifiedTeams().get(2).nameKey,
                tab1.getQualifiedTeams().get(2).rank,tab1.getQualifiedTeams().get(2).rating));
        tab1.qualifiedTeams = new ArrayList<Team>();
        tab1.qualifiedTeams.add(new Team(tab2.getQualifiedTeams().get(0).code,tab2.getQualifiedTeams().get(0).nameKey,
                tab2.getQualifiedTeams().get(0).rank,tab2.getQualifiedTeams().get(0).rating));

        tab1.qualifiedTeams.add(new Team(tab3.getQualifiedTeams().get(0).code,tab3.getQualifiedTeams().get(0).nameKey,
                tab3.getQualifiedTeams().get(0).rank,tab3.getQualifiedTeams().get(0).rating));

        tab1.qualifiedTeams.add(new Team(tab4.getQualifiedTeams().get(0).code,tab4.getQualifiedTeams().get(0).nameKey,
                tab4.getQualifiedTeams().get(0).rank,tab4.getQualifiedTeams().get(0).rating));

        // The cup list below reads standings after these clear() calls, so they have to come
        // first.
        tab1.clear();
        tab2.clear();
        tab3.clear();
        tab4.clear();
        // all four league tables, one after another, go to the cup
        Team[] allTeams1 = tab1.getStandings();
        Team[] allTeams2 = tab2.getStandings();
        Team[] allTeams3 = tab3.getStandings();
        Team[] allTeams4 = tab4.getStandings();
         k = 0;
        // The size assumes tables 2 to 4 share one length: with 16 teams in table 1 and 18 in each
        // other table it is 16 + 54 = 70, and tables 2, 3 and 4 fill slots 16 to 33, 34 to 51 and
        // 52 to 69.
        Team[] allTeams = new Team[allTeams1.length+allTeams2.length*3];
        while (k<allTeams.length) {
            if (k < allTeams1.length) {
                // Each team's rank is its position in the combined array.
                allTeams[k] = new Team(allTeams1[k].code, allTeams1[k].nameKey, k, allTeams1[k].rating);
            } else if (k < allTeams1.length + allTeams2.length) {
                allTeams[k] = new Team(allTeams2[k-allTeams1.length].code,
                        allTeams2[k-allTeams1.length].nameKey, k, allTeams2[k-allTeams1.length].rating);
            } else if (k < allTeams1.length + allTeams2.length*2) {
                allTeams[k] = new Team(allTeams3[k - (allTeams1.length + allTeams2.length)].code,
                        allTeams3[k - (allTeams1.length + allTeams2.length)].nameKey,
                        k, allTeams3[k - (allTeams1.length + allTeams2.length)].rating);
            } else {
                allTeams[k] = new Team(allTeams4[k - (allTeams1.length + allTeams2.length*2)].code,
                        allTeams4[k - (allTeams1.length + allTeams2.length*2)].nameKey,
                        k, allTeams4[k - (allTeams1.length + allTeams2.length*2)].rating);
            }
            k++;
        }
        cup.setAllTeams(allTeams);
        for(KnockoutPanel match : matches){
            // The four tables were reset above; a second clear() would swap their teams back.
            if(!(match instanceof LeagueTableScreen)) match.clear();
        }
    }

    /**
     * Writes to the slot named by "liga"; each listed panel saves itself, so only the panels in
     * the current list are written.
     */
    public void saveState(DataStore store) {
        int slot = store.getInt("liga");
        store.putInt("modeTable"+slot,mode);
        store.putInt("matchWeek"+slot,matchWeek);
        store.putBoolean("playCup"+slot,playCup);
        store.putBoolean("playSuperCup"+slot,playSuperCup);
        store.putBoolean("playAfricanCL"+slot,playAfricanCL);
        store.putBoolean("playConfederation"+slot,playConfederation);
        store.putBoolean("playAfricanSuperCup"+slot,playAfricanSuperCup);
        store.putBoolean("playArabCup"+slot,playArabCup);
        store.putBoolean("playWorldCup"+slot,playWorldCup);
        for(KnockoutPanel match: matches){
            match.saveState(store,slot);
        }
        store.putBoolean("isNextBtnTouched"+slot,BaseScreen.nextButtonTouched);
    }

    @Override
    public void updateState() {
        // State 1 tries a video ad, then a rewarded ad, and shows an error dialog when neither is
        // loaded.
        if(BaseScreen.state==1){
            if(this.game.control.isVideoAdLoaded()){
                game.control.showVideoAd();
            }else if(game.control.isRewardedAdLoaded()){
                game.control.showRewardedAd();
            }else {
                addBackground();
                new AdErrorDialog("إعلان فيديو",
                        "وحاول مرة أخرى!\n" +"تحقق من اتصالك بالإنترنت",
                        true,this).show(stage);
            }
        }else if(BaseScreen.state==5){
            int coins = this.game.store.getInt("numberOfCoins");
            this.game.store.putInt("numberOfCoins",coins + coinsWon);
            // The total never stays negative: 30 coins with coinsWon -50 gives -20, which is reset
            // to 0.
            if(this.game.store.getInt("numberOfCoins")<0){
                this.game.store.putInt("numberOfCoins",0);
            }
            // Mode 0 starts the new season's cycle and is saved along with the rolled-over tables.
            mode = 0;
            updateMatchTables();
            saveState(this.game.store);
            this.game.setScreen(new FadeScreen(this,new LeagueScreen(this.game)));
        }
    }

    @Override
    public void show() {
        // nextButtonTouched is reset after the constructor has already copied the restored value
        // into the header.
        Gdx.input.setInputProcessor(stage);
        BaseScreen.nextButtonTouched = false;
    }
}
