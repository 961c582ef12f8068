/*
 * Shows every achievement in AchievementManager.ACHIEVEMENTS in a grid with its progress toward
 * the goal, plus the total points earned. Progress comes from a DataAdapter the activity opens for
 * itself. onCreate sums the points first, then gives the grid an ArrayAdapter whose getView reads
 * the same progress for each cell.
 */
package com.zalraro.slot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraro.slot.AchievementManager.Achievement;

/**
 * Lists the game's achievements with their progress, and the points earned.
 */
public class AchievementGrid extends Activity {
	DataAdapter dataAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievement_details);
		dataAdapter = new DataAdapter(this);

		((TextView) findViewById(R.id.game_tab)).setText(getIntent().getStringExtra("packageName"));
		int points = 0;
		for (Achievement achievement : AchievementManager.ACHIEVEMENTS) {
			// A goal counts once progress reaches or passes it: the Tournament Player entry, with
			// goal 1 and 10 points, adds 10 when its progress is 1.
			if (dataAdapter.getAchievementProgress(achievement.id) >= achievement.goal) {
				points += achievement.points;
			}
		}
		((TextView) findViewById(R.id.achievement_points)).setText("Points: " + points);

		GridView gridView = (GridView) findViewById(R.id.achievements_gridview);
		gridView.setAdapter(new ArrayAdapter<Achievement>(this, R.layout.achievement_progress,
				AchievementManager.ACHIEVEMENTS) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// Inflates only when the grid offers no recycled cell to refill.
				if (view == null) {
					view = getLayoutInflater().inflate(R.layout.achievement_progress, parent, false);
				}
				Achievement achievement = getItem(position);
				// Capped at the goal so the text never reads past it (stored 3 with goal 1 shows
				// 1/1), and so the icon test below can use equality.
				int progress = Math.min(dataAdapter.getAchievementProgress(achievement.id), achievement.goal);
				((ImageView) view.findViewById(R.id.achievement_icon)).setImageResource(
						progress == achievement.goal ? R.drawable.achievement_unlocked : R.drawable.achievement_blank);
				((TextView) view.findViewById(R.id.achievement_title)).setText(achievement.title);
				((TextView) view.findViewById(R.id.achievement_progress)).setText(
						progress + "/" + achievement.goal + ", " + achievement.points + " points");
				((TextView) view.findViewById(R.id.achievement_description)).setText(achievement.description);
				return view;
			}
		});
	}
}
