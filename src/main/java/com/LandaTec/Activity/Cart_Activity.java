package com.LandaTec.Activity;

import androidx.appcompat.app.AppCompatActivity;

/** The cart screen lies outside this code; this is the smallest screen that opens. */
public class Cart_Activity extends AppCompatActivity {
}
