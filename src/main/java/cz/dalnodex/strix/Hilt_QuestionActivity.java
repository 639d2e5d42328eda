package cz.dalnodex.strix;

import cz.dalnodex.strix.base.BaseActivity;

/**
 * Supertype of QuestionActivity; BaseActivity's supertype injects its fields.
 */
public abstract class Hilt_QuestionActivity extends BaseActivity {
}
