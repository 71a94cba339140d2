/*
 * Adds a tapped suggested tag to the tag box unless the box is full, the tag is too long, or the
 * tag is already present as a whole word. The box text is trimmed into activity.tagStr, searched
 * for the tag, extended when needed, and written back with the cursor at the end.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

//点击标签，将其加入文本框
class AssertTeacherTagItemClickListener implements AdapterView.OnItemClickListener 
{
	final AssertTeacherAddTagActivity activity;
	
	AssertTeacherTagItemClickListener (AssertTeacherAddTagActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		activity.tagStr = activity.tagEdit.getText().toString().trim();
		// Words are counted by splitting on spaces; an empty box splits into one element, so it
		// already counts as one toward minTags.
		if (activity.tagStr.split(" ").length >= activity.minTags)
		{
			Toast.makeText (activity, "最多添加" + activity.minTags + "个标签", Toast.LENGTH_SHORT).show();
			return ;
		}
		else if (activity.tags.get(position).getName().length() > activity.maxTags) //maxTags个字
		{
			Toast.makeText (activity, "每个标签不能超过" + activity.maxTags + "个字", Toast.LENGTH_SHORT).show();
			return ;
		}
		
		// indexOf also matches inside longer words, so every match is checked for a whole word.
		String tagName = activity.tags.get(position).getName();
		int tagPos = activity.tagStr.indexOf(tagName); //看文本框中有没有这标签
		// Each later match is searched for from p + 1. If no match is bounded by spaces or the
		// ends of the string, tagPos keeps the first raw indexOf result, which may be a match
		// inside a longer word or -1.
		for (int p = tagPos; p >= 0 && p < activity.tagStr.length(); p = activity.tagStr.indexOf(tagName, p + 1))
		{
			int e = p + tagName.length();
			if ((p == 0 || activity.tagStr.charAt(p - 1) == ' ') && (e == activity.tagStr.length() || activity.tagStr.charAt(e) == ' '))
			{
				tagPos = p;
				break;
			}
		}
		int tagEnd = tagPos + activity.tags.get(position).getName().length();
		
		// The branches below append when the tag is absent or found only inside a longer word; a
		// whole-word match appends nothing.
		if (tagPos < 0)
		{
			// tagStr was trimmed, so the second branch runs only for an empty box; e.g. "x" plus
			// tag "y" gives "x y ", while an empty box gives just "y".
			if (activity.tagStr.length() != 0 && activity.tagStr.charAt (activity.tagStr.length() - 1) != ' ')
				activity.tagStr += (" " + activity.tags.get(position).getName() + " ");
			else
				activity.tagStr += (activity.tags.get(position).getName());
		}
		else
		{
			// Trace: with box "ab" and tag "a", the only match is at 0 and is followed by 'b', so
			// tagPos is 0, tagEnd is 1, and the box becomes "ab a ".
			if (tagPos == 0)
			{
				if (tagEnd != activity.tagStr.length() && ! (tagEnd < activity.tagStr.length() && activity.tagStr.charAt (tagEnd) == ' '))
				{
					if (activity.tagStr.length() != 0 && activity.tagStr.charAt (activity.tagStr.length() - 1) != ' ')
						activity.tagStr += (" " + activity.tags.get(position).getName() + " ");
					else
						activity.tagStr += (activity.tags.get(position).getName());
				}
			}
			else
			{
				if (activity.tagStr.charAt (tagPos - 1) == ' ')
				{
					if (tagEnd != activity.tagStr.length() && ! (tagEnd < activity.tagStr.length() && activity.tagStr.charAt (tagEnd) == ' '))
					{
						if (activity.tagStr.length() != 0 && activity.tagStr.charAt (activity.tagStr.length() - 1) != ' ')
							activity.tagStr += (" " + activity.tags.get(position).getName() + " ");
						else
							activity.tagStr += (activity.tags.get(position).getName());
					}
				}
				else
				{
					if (! (activity.tagStr.charAt (tagPos - 1) == ' '))
					{
						if (activity.tagStr.length() != 0 && activity.tagStr.charAt (activity.tagStr.length() - 1) != ' ')
							activity.tagStr += (" " + activity.tags.get(position).getName() + " ");
						else
							activity.tagStr += (activity.tags.get(position).getName());
					}
				}
			}
		}
		
		activity.tagEdit.setText (activity.tagStr);
		// The cursor moves to the end so that typing continues after the added tag.
		activity.tagEdit.setSelection (activity.tagStr.length());
	}

}
