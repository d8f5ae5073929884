package com.dalsario.quaideazam.twentyfivedecember.pakhero.photo.editor;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen that the splash and the intro pager's forward button open.
 */
public class MainMenu extends AppCompatActivity {
}
