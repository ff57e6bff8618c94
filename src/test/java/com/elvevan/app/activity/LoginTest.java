package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static org.junit.Assert.*;

import com.elvevan.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		resetServer();
	}

	@Test
	public void firstLaunchShowsGuideThenLogin() {
		Robolectric.buildActivity(StartActivity.class).setup();
		WelcomeActivity welcome = next(WelcomeActivity.class);
		assertNotNull(welcome);
	}
}
