/*
 * Holds every string the program displays in one array, addressed by small integer indices: slots
 * 0–63 hold the 64 hexagram names, slots 64–127 hold the matching judgment texts, and slots from
 * 128 upward hold menu labels and the about and help texts. The static index constants are handed
 * out by a counter during class initialization, and the constructor fills every slot from 0 to
 * stringCount − 1 exactly once. A slot is read through getText, using either a computed hexagram
 * offset or one of the named constants; the judgment for the name at slot n sits at n + 64.
 */
package unnamed;

public final class HexagramTexts {

	/**
	 * Counter for assigning index constants; it starts at 128 (2 * 64) so the named slots sit just
	 * past the 64 name slots and the 64 judgment slots. Java runs static initializers in textual
	 * order, so this declaration has to stay above every constant that reads it.
	 */
	private static short nextIndex = 2 * 64;	

	/**
	 * Each constant takes the current counter value and then increments it, so the values run
	 * consecutively in declaration order: appTitleIndex is 128, instructionsIndex 129, and so on.
	 * Inserting a new constant here shifts each later value up by one but keeps all of them
	 * unique.
	 */
	static final short appTitleIndex = nextIndex++;
	static final short instructionsIndex = nextIndex++;
	static final short processIndex = nextIndex++;
	static final short aboutIndex = nextIndex++;
	static final short exitIndex = nextIndex++;
	static final short backIndex = nextIndex++;
	static final short selectIndex = nextIndex++;
	static final short moreIndex = nextIndex++;
	static final short menuWaysIndex = nextIndex++;
	static final short versionIndex = nextIndex++;
	static final short copyrightIndex = nextIndex++;
	/**
	 * Unlike its neighbours this index is private and not final; it still takes slot 139 from the
	 * counter, and in the code shown only the constructor reads it.
	 */
	private static short rightsIndex = nextIndex++;
	static final short websiteIndex = nextIndex++;
	/**
	 * Last constant taken from the counter, 141; after this line the counter holds 142.
	 */
	static final short descriptionIndex = nextIndex++;

	/**
	 * Counter value after the last constant, 142 here, used as the array length. Any new index
	 * constant must be declared above this line, or its slot would equal or exceed the array
	 * length and getText would reject it.
	 */
	private static short stringCount = nextIndex;

	/**
	 * Instance array sized from the static count, so each HexagramTexts object holds its own set
	 * of references; a slot the constructor does not assign would stay null.
	 */
	private String texts[] = new String[ stringCount ];

	/**
	 * Populates all 142 slots. Hexagram slots are written as 16 * row + column, with rows 0–3 for
	 * names and rows 4–7 for judgments, so the name at 16 * r + c pairs with the judgment at 16 *
	 * (r + 4) + c, always 64 slots later.
	 */
	public HexagramTexts() {

		// Names: row r and hex column c give slot 16r + c, so each row of 16 entries follows the
		// previous one and rows 0–3 cover 0–63 in order; for example 16 * 2 + 0xA is 42.
		texts[ 16 * 0 + 0 ] = "Ch'ien / The Creative";
		texts[ 16 * 0 + 1 ] = "K'un / The Receptive";
		texts[ 16 * 0 + 2 ] = "Chun / Difficulty at the Beginning";
		texts[ 16 * 0 + 3 ] = "Meng / Youthful Folly";
		texts[ 16 * 0 + 4 ] = "Hsu / Waiting (Nourishment)";
		texts[ 16 * 0 + 5 ] = "Sung / Conflict";
		texts[ 16 * 0 + 6 ] = "Shih / The Army";
		texts[ 16 * 0 + 7 ] = "Pi / Holding Together [Union]";
		texts[ 16 * 0 + 8 ] = "Hsiao Ch'u / The Taming Power of the Small";
		texts[ 16 * 0 + 9 ] = "Lu / Treading [Conduct]";
		texts[ 16 * 0 + 0xA ] = "T'ai / Peace";
		texts[ 16 * 0 + 0xB ] = "P'i / Standstill [Stagnation]";
		texts[ 16 * 0 + 0xC ] = "T'ung Jen / Fellowship with Men";
		texts[ 16 * 0 + 0xD ] = "Ta Yu / Possession in Great Measure";
		texts[ 16 * 0 + 0xE ] = "Ch'ien / Modesty";
		texts[ 16 * 0 + 0xF ] = "Yu / Enthusiasm";
		// Row 1 of names covers slots 16–31.
		texts[ 16 * 1 + 0 ] = "Sui / Following";
		texts[ 16 * 1 + 1 ] = "Ku / Work on What Has Been Spoiled [Decay]";
		texts[ 16 * 1 + 2 ] = "Lin / Approach";
		texts[ 16 * 1 + 3 ] = "Kuan / Contemplation (View)";
		texts[ 16 * 1 + 4 ] = "Shih Ho / Biting Through";
		texts[ 16 * 1 + 5 ] = "Pi / Grace";
		texts[ 16 * 1 + 6 ] = "Po / Splitting Apart";
		texts[ 16 * 1 + 7 ] = "Fu / Return (The Turning Point)";
		texts[ 16 * 1 + 8 ] = "Wu Wang / Innocence (The Unexpected)";
		texts[ 16 * 1 + 9 ] = "Ta Ch'u / The Taming Power of the Great";
		texts[ 16 * 1 + 0xA ] = "I / The Corners of the Mouth (Providing Nourishment)";
		texts[ 16 * 1 + 0xB ] = "Ta Kuo / Preponderance of the Great";
		texts[ 16 * 1 + 0xC ] = "K'an / The Abysmal (Water)";
		texts[ 16 * 1 + 0xD ] = "Li / The Clinging, Fire";
		texts[ 16 * 1 + 0xE ] = "Hsien / Influence (Wooing)";
		texts[ 16 * 1 + 0xF ] = "Heng / Duration";
		texts[ 16 * 2 + 0 ] = "Tun / Retreat";
		texts[ 16 * 2 + 1 ] = "Ta Chuang / The Power of the Great";
		texts[ 16 * 2 + 2 ] = "Chin / Progress";
		texts[ 16 * 2 + 3 ] = "Ming I / Darkening of the Light";
		texts[ 16 * 2 + 4 ] = "Chia Jen / The Family [The Clan]";
		texts[ 16 * 2 + 5 ] = "K'uei / Opposition";
		texts[ 16 * 2 + 6 ] = "Chien / Obstruction";
		texts[ 16 * 2 + 7 ] = "Hsieh / Deliverance";
		texts[ 16 * 2 + 8 ] = "Sun / Decrease";
		texts[ 16 * 2 + 9 ] = "I / Increase";
		texts[ 16 * 2 + 0xA ] = "Kuai / Break-through (Resoluteness)";
		texts[ 16 * 2 + 0xB ] = "Kou / Coming to Meet";
		texts[ 16 * 2 + 0xC ] = "Ts'ui / Gathering Together [Massing]";
		texts[ 16 * 2 + 0xD ] = "Sheng / Pushing Upward";
		texts[ 16 * 2 + 0xE ] = "K'un / Oppression (Exhaustion)";
		texts[ 16 * 2 + 0xF ] = "Ching / The Well";
		texts[ 16 * 3 + 0 ] = "Ko / Revolution (Molting)";
		texts[ 16 * 3 + 1 ] = "Ting / The Caldron";
		texts[ 16 * 3 + 2 ] = "Chen / The Arousing (Shock, Thunder)";
		texts[ 16 * 3 + 3 ] = "Ken / Keeping Still, Mountain";
		texts[ 16 * 3 + 4 ] = "Chien / Development (Gradual Progress)";
		texts[ 16 * 3 + 5 ] = "Kuei Mei / The Marrying Maiden";
		texts[ 16 * 3 + 6 ] = "Feng / Abundance [Fullness]";
		texts[ 16 * 3 + 7 ] = "Lu / The Wanderer";
		texts[ 16 * 3 + 8 ] = "Sun / The Gentle (The Penetrating, Wind)";
		texts[ 16 * 3 + 9 ] = "Tui / The Joyous, Lake";
		texts[ 16 * 3 + 0xA ] = "Huan / Dispersion [Dissolution]";
		texts[ 16 * 3 + 0xB ] = "Chieh / Limitation";
		texts[ 16 * 3 + 0xC ] = "Chung Fu / Inner Truth";
		texts[ 16 * 3 + 0xD ] = "Hsiao Kuo / Preponderance of the Small";
		texts[ 16 * 3 + 0xE ] = "Chi Chi / After Completion";
		texts[ 16 * 3 + 0xF ] = "Wei Chi / Before Completion";

		// Judgments start here: 16 * 4 + 0 is 64 and belongs to the name at slot 0, and the final
		// entry 16 * 7 + 0xF is 127, directly below the first named index, 128.
		texts[ 16 * 4 + 0 ] = "The Creative works sublime success,\nFurthering through perseverance.";
		texts[ 16 * 4 + 1 ] = "The Receptive brings about sublime success,\nFurthering through the perseverance of a mare.\nIf the superior man undertakes something and tries to lead,\nHe goes astray;\nBut if he follows, he finds guidance.\nIt is favorable to find friends in the west and south,\nTo forego friends in the east and north.\nQuiet perseverance brings good fortune.\n";
		texts[ 16 * 4 + 2 ] = "Difficulty at the Beginning works supreme success,\nFurthering through perseverance.\nNothing should be undertaken.\nIt furthers one to appoint helpers.";
		texts[ 16 * 4 + 3 ] = "Youthful Folly has success.\nIt is not I who seek the young fool;\nThe young fool seeks me.\nAt the first oracle I inform him.\nIf he asks two or three times, it is importunity.\nIf he importunes, I give him no information.\nPerseverance furthers.";
		texts[ 16 * 4 + 4 ] = "Waiting. If you are sincere,\nYou have light and success.\nPerseverance brings good fortune.\nIt furthers one to cross the great water.";
		texts[ 16 * 4 + 5 ] = "Conflict. You are sincere\nAnd are being obstructed.\nA cautious halt halfway brings good fortune.\nGoing through to the end brings misfortune.\nIt furthers one to see the great man.\nIt does not further one to cross the great water.";
		texts[ 16 * 4 + 6 ] = "The Army. The army needs perseverance\nAnd a strong man.\nGood fortune without blame.";
		texts[ 16 * 4 + 7 ] = "Holding Together brings good fortune.\nInquire of the oracle once again\nWhether you possess sublimity, constancy, and perseverance;\nThen there is no blame.\nThose who are uncertain gradually join.\nWhoever comes too late\nMeets with misfortune.";
		texts[ 16 * 4 + 8 ] = "The Taming Power of the Small\nHas success.\nDense clouds, no rain from our western region.";
		texts[ 16 * 4 + 9 ] = "Treading. Treading upon the tail of the tiger.\nIt does not bite the man. Success.";
		texts[ 16 * 4 + 0xA ] = "Peace. The small departs,\nThe great approaches.\nGood fortune. Success.";
		texts[ 16 * 4 + 0xB ] = "Standstill. Evil people do not further\nThe perseverance of the superior man.\nThe great departs; the small approaches.";
		texts[ 16 * 4 + 0xC ] = "Fellowship with Men in the open.\nSuccess.\nIt furthers one to cross the great water.\nThe perseverance of the superior man furthers.";
		texts[ 16 * 4 + 0xD ] = "Possession in Great Measure.\nSupreme success.";
		texts[ 16 * 4 + 0xE ] = "Modesty creates success.\nThe superior man carries things through.";
		texts[ 16 * 4 + 0xF ] = "Enthusiasm. It furthers one to install helpers\nAnd to set armies marching.";

		// Judgment row 5 covers slots 80–95, matching names 16–31.
		texts[ 16 * 5 + 0 ] = "Following has supreme success.\nPerseverance furthers. No blame.";
		texts[ 16 * 5 + 1 ] = "Work on What Has Been Spoiled\nHas supreme success.\nIt furthers one to cross the great water.\nBefore the starting point, three days.\nAfter the starting point, three days.";
		texts[ 16 * 5 + 2 ] = "Approach has supreme success.\nPerseverance furthers.\nWhen the eighth month comes,\nThere will be misfortune.";
		texts[ 16 * 5 + 3 ] = "Contemplation. The ablution has been made,\nBut not yet the offering.\nFull of trust they look up to him.";
		texts[ 16 * 5 + 4 ] = "Biting Through has success.\nIt is favorable to let justice be administered.";
		texts[ 16 * 5 + 5 ] = "Grace has success.\nIn small matters\nIt is flearing up current affairs.\nBut he dare not decide controversial issues in this way.";
		texts[ 16 * 5 + 6 ] = "Splitting Apart. It does not further one\nTo go anywhere.";
		texts[ 16 * 5 + 7 ] = "Return. Success.\nGoing out and coming in without error.\nFriends come without blame.\nTo and fro goes the way.\nOn the seventh day comes return.\nIt furthers one to have somewhere to go.";
		texts[ 16 * 5 + 8 ] = "Innocence. Supreme success.\nPerseverance furthers.\nIf someone is not as he should be,\nHe has misfortune,\nAnd it does not further him\nTo undertake anything.";
		texts[ 16 * 5 + 9 ] = "The Taming Power of the Great.\nPerseverance furthers.\nNot eating at home brings good fortune.\nIt furthers one to cross the great water.";
		texts[ 16 * 5 + 0xA ] = "The Corners of the Mouth.\nPerseverance brings good fortune.\nPay heed to the providing of nourishment\nAnd to what a man seeks\nTo fill his own mouth with.";
		texts[ 16 * 5 + 0xB ] = "Preponderance of the Great.\nThe ridgepole sags to the breaking point.\nIt furthers one to have somewhere to go.\nSuccess.";
		texts[ 16 * 5 + 0xC ] = "The Abysmal repeated.\nIf you are sincere, you have success in your heart,\nAnd whatever you do succeeds.";
		texts[ 16 * 5 + 0xD ] = "The Clinging. Perseverance furthers.\nIt brings success.\nCare of the cow brings good fortune.";
		texts[ 16 * 5 + 0xE ] = "Influence. Success.\nPerseverance furthers.\nTo take a maiden to wife brings good fortune.";
		texts[ 16 * 5 + 0xF ] = "Duration. Success. No blame.\nPerseverance furthers.\nIt furthers one to have somewhere to go.";
		// Judgment row 6 covers slots 96–111, matching names 32–47.
		texts[ 16 * 6 + 0 ] = "Retreat. Success.\nIn what is small, perseverance furthers.";
		texts[ 16 * 6 + 1 ] = "The Power of the Great. Perseverance furthers.";
		texts[ 16 * 6 + 2 ] = "Progress. The powerful prince\nIs honored with horses in large numbers.\nIn a single day he is granted audience three times.";
		texts[ 16 * 6 + 3 ] = "Darkening of the Light. In adversity\nIt furthers one to be persegreat mass:\nHe veils his light, yet still shines.";
		texts[ 16 * 6 + 4 ] = "The Family. The perseverance of the woman furthers.";
		texts[ 16 * 6 + 5 ] = "Opposition. In small matters, good fortune.";
		texts[ 16 * 6 + 6 ] = "Obstruction. The southwest furthers.\nThe northeast does not further.\nIt furthers one to see the great man.\nPerseverance brings good fortune.";
		texts[ 16 * 6 + 7 ] = "Deliverance. The southwest furthers.\nIf there is no longer anything where one has to go,\nReturn brings good fortune.\nIf there is still something where one has to go,\nHastening brings good fortune. ";
		texts[ 16 * 6 + 8 ] = "Decrease combined with sincerity\nBrings about supreme good fortune\nWithout blame.\nOne may be persevering in this.\nIt furthers one to undertake something.\nHow is this e superior man controls his anger\nAnd restrains his instincts.";
		texts[ 16 * 6 + 9 ] = "Increase. It furthers one\nTo undertake something.\nIt furthers one to cross the great water.";
		texts[ 16 * 6 + 0xA ] = "Break-through. One must resolutely make the matter known\nAt the court of the king.\nIt must be announced truthfully. Danger.\nIt is necessary to notify one's own city.\nIt does not further to resort to arms.\nIt furthers one to undertake something.";
		texts[ 16 * 6 + 0xB ] = "Coming to Meet. The maiden is powerful.\nOne should not marry such a maiden.";
		texts[ 16 * 6 + 0xC ] = "Gathering Together. Success.\nThe king approaches his temple.\nIt furthers one to see the great man.\nThis brings success. Perseverance furthers.\nTo bring great offerings creates good fortune.\nIt furthers one to undertake something.";
		texts[ 16 * 6 + 0xD ] = "Pushing Upward has supreme success.\nOne must see the great man.\nFear not.\nDeparture toward the south\nBrings good fortune.";
		texts[ 16 * 6 + 0xE ] = "Oppression. Success. Perseverance.\nThe great man brings about good fortune.\nNo blame.\nWhen one has something to say,\nIt is not believed.";
		texts[ 16 * 6 + 0xF ] = "The Well. The town may be changed,\nBut the well cannot be changed.\nIt neither decreases nor increases all the way,\nOr the jug breaks, it brings misfortune.";
		// Judgment row 7 covers slots 112–127, matching names 48–63.
		texts[ 16 * 7 + 0 ] = "Revolution. On your own day\nYou are believed.\nSupreme success,\nFurthering through perseverance.\nRemorse disappears.";
		texts[ 16 * 7 + 1 ] = "The Caldron. Supreme good fortune.\nSuccess.";
		texts[ 16 * 7 + 2 ] = "Shock brings success.\nShock comes-oh, oh!\nLaughing words-ha, ha!\nThe shock terrifies for a hundred miles,\nAnd he does not let fall the sacrificial spoon and chalice.";
		texts[ 16 * 7 + 3 ] = "Keeping Still. Keeping his back still\nSo that he no longer feels his body.\nHe goes into his courtyard\nAnd does not see his people.\nNo blame.";
		texts[ 16 * 7 + 4 ] = "Development. Thus the superior man abides in dignity and virtue,\nIn order to improve the mores.";
		texts[ 16 * 7 + 5 ] = "The Marrying Maiden.\nUndertakings bring misfortune.\nNothing that would further.";
		texts[ 16 * 7 + 6 ] = "Abundance has success.\nThe king attains abundance.\nBe not sad.\nBe like the sun at midday.";
		texts[ 16 * 7 + 7 ] = "The Wanderer. Success through smallness.\nPerseverance brings good fortune\nTo the wanderer.";
		texts[ 16 * 7 + 8 ] = "The Gentle. Success through what is small.\nIt furthers one to have somewhere to go.\nIt furthers one to see the great man.";
		texts[ 16 * 7 + 9 ] = "The Joyous. Success.\nPerseverance is favorable.";
		texts[ 16 * 7 + 0xA ] = "Dispersion. Success.\nThe king approaches his temple.\nIt furthers one to cross the great water.\nPerseverance furthers.";
		texts[ 16 * 7 + 0xB ] = "Limitation. Success.\nGalling limitation must not be persevered in.";
		texts[ 16 * 7 + 0xC ] = "Inner Truth. Pigs and fishes.\nGood fortune.\nIt furthers one to cross the great water.\nPerseverance furthers.";
		texts[ 16 * 7 + 0xD ] = "Preponderance Of The Small. Success.\nPerseverance furthers.\nSmall things may be done; great things should not be done.\nThe flying bird brings the message:\nIt is not well to strive upward,\nIt is well to remain below.\nGreat good fortune.";
		texts[ 16 * 7 + 0xE ] = "After Completion. Success in small matters.\nPerseverance furthers.\nAt the beginning good fortune.\nAt the end disorder.";
		texts[ 16 * 7 + 0xF ] = "Before Completion. Success.\nBut if the little fox, after nearly completing the crossing,\nGets his tail in the water,\nThere is nothing that would further.";

		// These strings are placed through the named constants rather than literal numbers, so
		// their order of assignment here does not matter; each of the 14 constants from 128 to 141
		// is set exactly once, which leaves no null slot anywhere in the array.
		texts[ exitIndex ] = "Exit";
		texts[ backIndex ] = "Back";
		texts[ selectIndex ] = "Select";
		texts[ moreIndex ] = "More";
		texts[ appTitleIndex] = "64 Ways";
		texts[ processIndex ] = "Process";
		texts[ instructionsIndex ] = "Instructions";
		texts[ aboutIndex ] = "About";
		texts[ menuWaysIndex ] = "64 Ways";
		texts[ versionIndex ] = "Version";
		texts[ copyrightIndex ] = "Copyright \u00a9 2012";
		texts[ rightsIndex ] = "All rights reserved.";
		texts[ websiteIndex ] = "www.appmaker.example";
		// Help text built from concatenated literals; the embedded \n separators split it into a
		// descriptive paragraph, a directions heading and four numbered steps.
		texts[ descriptionIndex ] = "64 Ways is implementation of I Ching (Book of Changes), the world's oldest book and earliest known intuitive decision-making system. There are 64 different kinds of situations in the I Ching. Each one is indicated by a Hexagram, which is a symbol made up by 6 lines, each of which can be broken or unbroken. Each hexagram represents a different aspect of the human condition and includes a judgment that describe the situation symbolized by the hexagram and what people should do in that situation.\n" +
				" Directions:\n" +
				"1. Reflect and meditate on your question.\n" +
				"2. Choose 'Process' from main menu when you are ready.\n" +
				"3. The Hexagram appears immediately. Each Hexagram has its number in top of picture.\n" +
				"4. Press 'More' and read this hexagram.\n";


	}

	/**
	 * Returns the string at slot id: a hexagram name for 0–63, its judgment at that id plus 64, or
	 * a menu or help text for one of the named constants. Because the constructor fills every
	 * slot, any id in range yields a non-null string.
	 */
	final String getText( int id ) {
		// Valid range is 0 to texts.length − 1, that is 0–141; negative ids are rejected here as
		// well, rather than surfacing as an ArrayIndexOutOfBoundsException from the array access.
		if ( id >= 0 && id < texts.length ) {
			return texts[ id ];
		} else {
			// Out-of-range ids fail immediately; the message reports the id and the array length,
			// e.g. getText(142) gives "id=142 is out of bounds. max=142", where max is the
			// exclusive bound rather than the largest valid id.
			throw new IllegalArgumentException( "id=" + id
					+ " is out of bounds. max=" + texts.length );
		}

	}
}
