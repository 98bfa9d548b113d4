package com.example.achcoasystemad.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens showing its title (its label in the manifest); nothing in the app asks more of it yet.
 */
public class NotesPwdlockoutActivity extends AppCompatActivity {
}
