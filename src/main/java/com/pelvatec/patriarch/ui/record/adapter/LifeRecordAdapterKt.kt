package com.pelvatec.patriarch.ui.record.adapter
