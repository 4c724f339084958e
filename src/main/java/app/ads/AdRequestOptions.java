/*
 * Holds the settings of one ad request and exposes them through MediationRequest. The constructor
 * stores the scalar settings and splits the string list into plain extra options and named boolean
 * flags; the getters then only return stored fields.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbdl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.mediation.MediationRequest;

public final class AdRequestOptions
    implements MediationRequest
{

    /**
     * date and keywords may be null and are returned exactly as given.
     */
    public AdRequestOptions(@Nullable Date date, int gender, @Nullable Set keywords, boolean testEnabled, int adCount, zzbdl adOptions, List list, 
            boolean returnUrlsForImages)
    {
        this.date = date;
        this.gender = gender;
        this.keywords = keywords;
        this.testEnabled = testEnabled;
        this.adCount = adCount;
        this.adOptions = adOptions;
        this.returnUrlsForImages = returnUrlsForImages;
        // Both collections are created before the list is read, so they are never null, even when
        // list is null or empty.
        extraOptions = new ArrayList();
        customFlags = new HashMap();
        if (list != null)
        {
            Iterator iterator = list.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                // Each element must be a String; any other type throws ClassCastException here.
                String option = (String)iterator.next();
                // Entries of the form "custom:<key>:<true|false>" become boolean flags
                if (option.startsWith("custom:"))
                {
                    // The limit of 3 keeps later colons in the value: "custom:a:b:true" splits
                    // into custom, a and b:true, which matches neither true nor false, so the
                    // entry is dropped.
                    String parts[] = option.split(":", 3);
                    // Entries with too few parts, such as "custom:flag", are dropped rather than
                    // kept as extra options.
                    if (parts.length == 3)
                    {
                        // Only the exact lowercase strings true and false are accepted, so
                        // "custom:x:TRUE" is ignored; a repeated key keeps the last value put.
                        if ("true".equals(parts[2]))
                        {
                            customFlags.put(parts[1], Boolean.TRUE);
                        } else
                        if ("false".equals(parts[2]))
                        {
                            customFlags.put(parts[1], Boolean.FALSE);
                        }
                    }
                } else
                {
                    // Every entry without the custom: prefix is kept verbatim, in list order,
                    // duplicates included.
                    extraOptions.add(option);
                }
            } while (true);
        }
    }

    @Override
    public final int getAdCount()
    {
        return adCount;
    }

    @Override
    @Deprecated
    public final boolean isReturnUrlsForImages()
    {
        return returnUrlsForImages;
    }

    @Override
    @Deprecated
    public final Date getDate()
    {
        return date;
    }

    @Override
    public final boolean isTestEnabled()
    {
        return testEnabled;
    }

    @Override
    public final Set<String> getKeywords()
    {
        return keywords;
    }

    @Override
    @Deprecated
    public final int getGender()
    {
        return gender;
    }

    public final Date date;
    public final int gender;
    public final Set keywords;
    public final boolean testEnabled;
    public final int adCount;
    public final zzbdl adOptions;
    public final boolean returnUrlsForImages;
    /**
     * Entries from list that did not start with custom:.
     */
    public final ArrayList extraOptions;
    public final HashMap customFlags;
}
