package com.LandaTec.Activity;

import androidx.appcompat.app.AppCompatActivity;

/** The home screen lies outside this code; this is the smallest screen that opens. */
public class Home_Activity extends AppCompatActivity {
}
