package com.example.trainingapp.ui.activities

import androidx.appcompat.app.AppCompatActivity

class ScheduleEventActivity : AppCompatActivity()
