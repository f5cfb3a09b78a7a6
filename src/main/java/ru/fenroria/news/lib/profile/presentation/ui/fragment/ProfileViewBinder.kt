/*
 * Fills the commentator profile screen from a UserProfile. bind first hides the empty state and
 * stops the refresh spinner, then writes the name, the email, the avatar, gender, age,
 * registration date and about text into the view binding. Each private helper controls the
 * visibility of its own section and hides the title and text together when the source value is
 * empty.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import android.content.Context
import android.view.View
import ru.fenroria.news.lib.profile.R
import unnamed.AvatarHelper as AvatarLoader
import unnamed.Gender
import ru.fenroria.news.lib.profile.databinding.FragmentCommentatorProfileBinding as ProfileFragmentBinding
import unnamed.UserProfile
import unnamed.getAge
import unnamed.dayMonthYearFormat
import unnamed.reformatDate
import unnamed.setVisible

internal class ProfileViewBinder(private val binding: ProfileFragmentBinding) {

    fun bind(context:Context, profile: UserProfile, isOpenedUserProfile: Boolean) {
        binding.emptyStateView.setVisible(false)
        binding.swipeRefreshLayout.isRefreshing = false

        binding.name.text = profile.name
        // The email is only written for the opened user's profile. Otherwise the field keeps
        // whatever text it already had.
        if (isOpenedUserProfile) binding.email.text = profile.email
        AvatarLoader.loadAvatar(profile.avatarUrl, profile.sex.toString(), binding.avatar)
        bindGender(context, profile.sex)
        setAge(context, profile.birthday)
        setRegister(profile.registerDate)
        setAboutText(profile.about)
        AvatarLoader.setTrustedStyle(profile.isVerified, binding.name)
    }

    private fun setAboutText(about: String) {
        // An empty about string hides both the heading and the body.
        binding.aboutTitle.visibility = if (!about.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.aboutText.visibility = if (!about.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.aboutText.text = about
    }

    private fun setAge(context: Context, birthdayString: String) {
        // An empty birthday shows the "unknown" string. Otherwise the age serves as both the
        // plural quantity and the format argument, so an age of 21 picks the plural form for 21
        // and prints 21.
        binding.ageText.text = if (birthdayString.isNotEmpty()) {
            val age = getAge(birthdayString)
            context.resources.getQuantityString(R.plurals.age_text, age, age)
        } else {
            context.getString(R.string.unknown)
        }
    }

    private fun setRegister(registerString: String) {
        // The date is reformatted to day-month-year. An empty result hides the divider, the title
        // and the text together.
        val registerDate = reformatDate(registerString, dayMonthYearFormat, false)

        binding.registerDivider.visibility = if (registerDate.isNotEmpty()) View.VISIBLE else View.GONE
        binding.registerText.visibility = if (registerDate.isNotEmpty()) View.VISIBLE else View.GONE
        binding.registerTitle.visibility = if (registerDate.isNotEmpty()) View.VISIBLE else View.GONE

        // Text is only written when the date is non-empty, so a hidden view keeps its old text.
        if (!registerDate.isNullOrEmpty()) binding.registerText.text = registerDate
    }

    private fun bindGender(context: Context, sex: Gender) {
        // Any gender other than MALE or FEMALE falls back to the "unknown" string.
        binding.sexText.text = context.getString(when (sex) {
            Gender.MALE -> R.string.male
            Gender.FEMALE -> R.string.female
            else -> R.string.unknown
        })
    }
}
