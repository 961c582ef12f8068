package com.zalraro.slot;

/**
 * The achievements this slot names, each with its goal and points; progress is kept through the
 * DataAdapter that Main hands in.
 */
public class AchievementManager {
	static final Achievement[] ACHIEVEMENTS = {
		new Achievement(28, "Tournament Player", "Submit a tournament score.", 1, 10),
	};

	private static final AchievementManager instance = new AchievementManager();
	private static DataAdapter dataAdapter;

	public static void setDataAdapter(DataAdapter adapter) {
		dataAdapter = adapter;
	}

	public static AchievementManager getInstance() {
		return instance;
	}

	public void incrementAchievementProgress(int id) {
		dataAdapter.incrementAchievementProgress(id);
	}

	static class Achievement {
		final int id;
		final String title;
		final String description;
		/** The progress at which it is earned. */
		final int goal;
		final int points;

		Achievement(int id, String title, String description, int goal, int points) {
			this.id = id;
			this.title = title;
			this.description = description;
			this.goal = goal;
			this.points = points;
		}
	}
}
